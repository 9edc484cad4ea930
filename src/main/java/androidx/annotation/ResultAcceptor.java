package androidx.annotation;

public interface ResultAcceptor {
    /**
     * Receives a billing result factory.
     */
    public abstract void accept(BillingResultFactory billingResultFactory);
}
