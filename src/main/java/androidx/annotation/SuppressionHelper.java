/*
 * Attaches a suppressed throwable to a cause through a reflected Method, and creates default value
 * holders.
 */
package androidx.annotation;

import java.lang.reflect.Method;

public class SuppressionHelper {
    public void addSuppressed(Throwable throwable, Throwable throwable1) {
        try {
            BillingResultFactory.checkNotNull(throwable, "cause");
            BillingResultFactory.checkNotNull(throwable1, "exception");
            Method method = SuppressedMethodHolder.addSuppressedMethod;
            // When no method is cached the call does nothing; any failure from the checks or the
            // invocation is rethrown unchecked.
            if(method != null)
                method.invoke(throwable, throwable1);
            else
                return;
        }
        catch(Throwable throwable3) {
            throw rethrowUnchecked(throwable3);
        }
    }

    public ValueHolder create() {
        return new DefaultValueHolder();
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates with its own type.
        throw (T) thrown;
    }
}
