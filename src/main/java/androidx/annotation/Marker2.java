package androidx.annotation;

/**
 * No methods. It serves only as a type tag.
 */
public interface Marker2 {
    // Marker interface
}
