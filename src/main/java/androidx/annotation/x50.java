/*
 * Holds two static shared instances; subclasses supply the int result of a().
 */
package androidx.annotation;

public abstract class x50 {
    public static final w50 a = new w50();
    public static final x50 a_2 = a50.a.b();

    public abstract int a();
}
