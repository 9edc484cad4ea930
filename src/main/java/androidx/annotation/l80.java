/*
 * Serializable abstract base with one shared i6 instance, built with null and 28.
 */
package androidx.annotation;

import java.io.Serializable;

public abstract class l80 implements Serializable {
    public static final i6 a = new i6(null, 28);
}
