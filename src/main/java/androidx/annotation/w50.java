/*
 * Returns whatever a() yields on the shared static x50.a_2 instance.
 */
package androidx.annotation;

import java.io.Serializable;

public final class w50 extends x50 implements Serializable {
    @Override
    public final int a() {
        return x50.a_2.a();
    }
}
