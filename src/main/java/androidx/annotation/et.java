/*
 * Holds a single private boolean flag with no methods or accessors.
 */
package androidx.annotation;

public class et {
    private boolean override;
}
