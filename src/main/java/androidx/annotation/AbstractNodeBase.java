/*
 * Empty abstract subclass of AbstractBase2; it adds no fields or methods.
 */
package androidx.annotation;

public abstract class AbstractNodeBase extends AbstractBase2 {
}
