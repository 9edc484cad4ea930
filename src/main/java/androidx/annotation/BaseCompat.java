package androidx.annotation;

/**
 * An abstract type declaring no members beyond db0's.
 */
public abstract class BaseCompat extends db0 {}
