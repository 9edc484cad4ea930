/*
 * Declares one callback, run, which takes no arguments and returns nothing.
 */
package androidx.annotation;

public interface ActionCallback {
    void run();
}
