/*
 * Looks up Throwable.addSuppressed(Throwable) once by reflection at class load and keeps it in
 * addSuppressedMethod, which is null when no public method with that name and a single Throwable
 * parameter exists.
 */
package androidx.annotation;

import java.lang.reflect.Method;

public abstract class SuppressedExceptionUtils {
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        BillingResultFactory.checkNotNull(methods, "throwableMethods");
        int length = methods.length;
        Method method = null;
        for (int i = 0; i < length; i++) {
            Method method2 = methods[i];
            // i2 is the match flag: it stays 1 only when the name is addSuppressed and the sole
            // parameter type is Throwable; the first match ends the scan.
            int i2 = 1;
            if (BillingResultFactory.objectsEqual(method2.getName(), "addSuppressed")) {
                Class[] parameterTypes = method2.getParameterTypes();
                Class cls = null;
                if (parameterTypes.length == 1) {
                    cls = parameterTypes[0];
                }
                if (!BillingResultFactory.objectsEqual(cls, Throwable.class)) {
                    i2 = 0;
                }
            } else {
                i2 = 0;
            }
            if (i2 != 0) {
                method = method2;
                break;
            }
        }
        addSuppressedMethod = method;
        int length2 = methods.length;
        int i3 = 0;
        while (i3 < length2 && !BillingResultFactory.objectsEqual(methods[i3].getName(), "getSuppressed")) {
            i3++;
        }
    }
}
