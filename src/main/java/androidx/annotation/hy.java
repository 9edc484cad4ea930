package androidx.annotation;

/**
 * The name the clock service uses for the clock layout holder bw (the same class under an older
 * build's name); its static members resolve through bw.
 */
public abstract class hy extends bw {
}
