/*
 * Empty interface with no methods; implementing it only marks a type.
 */
package androidx.annotation;

public interface l50 {
}
