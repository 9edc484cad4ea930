/*
 * Abstract base declaring one no-argument method a for subclasses to implement.
 */
package androidx.annotation;

public abstract class l60 {
    public abstract void a();
}
