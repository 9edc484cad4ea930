/*
 * Declares an interface with no methods, so implementing it adds no code.
 */
package androidx.annotation;

public interface EmptyMarker {
}
