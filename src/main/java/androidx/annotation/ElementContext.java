/*
 * Declares a keyed element context that supports folding, lookup by key and key removal.
 */
package androidx.annotation;

public interface ElementContext {

    public Object fold(Object initial, TwoArgFunction operation);

    public ContextElement get(ContextKey key);

    public ElementContext minusKey(ContextKey key);
}
