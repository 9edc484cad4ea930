/*
 * cancel() unlinks both sides: a_2 leaves the dispatcher's a, and this handle leaves a_2's own
 * a_2.
 */
package androidx.annotation;

public final class x30 implements wc {
    public final androidx.activity.b a;
    public final eq a_2;

    public x30(androidx.activity.b dispatcher, eq callback) {
        this.a = dispatcher;
        this.a_2 = callback;
    }

    @Override
    public final void cancel() {
        a.a.remove(a_2);
        a_2.a_2.remove(this);
    }

}
