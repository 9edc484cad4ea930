/*
 * Implements a() by returning the next int from the Random supplied by b().
 */
package androidx.annotation;

import java.util.Random;

public abstract class f extends x50 {
    public abstract Random b();

    @Override
    public final int a() {
        return b().nextInt();
    }
}
