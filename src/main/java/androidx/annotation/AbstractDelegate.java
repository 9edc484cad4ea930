/*
 * Empty abstract subclass of DelegateBase; it declares no members of its own.
 */
package androidx.annotation;

public abstract class AbstractDelegate extends DelegateBase {
}
