/*
 * Interface declaring two no-argument callbacks, d and f, for implementers to define.
 */
package androidx.annotation;

public interface la {
    void d();

    void f();
}
