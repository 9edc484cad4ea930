/*
 * Empty abstract class with no members; it can only be subclassed.
 */
package androidx.annotation;

public abstract class BaseHolder {}
