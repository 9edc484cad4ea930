/*
 * Declares a Parcelable type with fifteen int or float getters, a boolean z and two int setters, F
 * and g.
 */
package androidx.annotation;

import android.os.Parcelable;

public interface po extends Parcelable {
    int A();

    int B();

    void F(int value);

    int a();

    int f();

    void g(int value);

    int getOrder();

    int h();

    int i();

    float l();

    int q();

    float r();

    float t();

    int u();

    int v();

    int x();

    int y();

    boolean z();
}
