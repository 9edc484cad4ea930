package androidx.annotation;

/**
 * The app's private settings store (wa0) under the name the newer classes use.
 */
public final class LocalSettings extends wa0 {
}
