/*
 * Empty marker interface with no members and no behaviour of its own.
 */
package androidx.annotation;

public interface MarkerInterfaceC {}
