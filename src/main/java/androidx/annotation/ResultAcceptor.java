/*
 * A callback that receives a db0 value through accept.
 */
package androidx.annotation;

public interface ResultAcceptor {
    public abstract void accept(db0 billingResultFactory);
}
