/*
 * Supplies the calling thread's ThreadLocalRandom as this source's Random, after a non-null check
 * labelled "current()".
 */
package androidx.annotation;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomSource {

    
    @Override // androidx.annotation.RandomSource
    public final Random getRandom() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        BillingResultFactory.checkNotNull(random, "current()");
        return random;
    }
}
