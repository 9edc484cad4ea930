/*
 * Declares three no-argument void methods, b, c and k, for implementers.
 */
package androidx.annotation;

public interface x7 {

    void b();

    void c();

    void k();

}
