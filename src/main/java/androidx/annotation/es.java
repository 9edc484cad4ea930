/*
 * Empty marker interface that declares no methods at all.
 */
package androidx.annotation;

public interface es {
}
