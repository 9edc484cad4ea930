/*
 * Declares a single method, a, taking no arguments and returning nothing.
 */
package androidx.annotation;

public interface pq {
    void a();
}
