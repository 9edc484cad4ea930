package androidx.annotation;

/**
 * An abstract type declaring no members beyond BillingResultFactory's.
 */
public abstract class BaseCompat extends BillingResultFactory {}
