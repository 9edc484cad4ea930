/*
 * A single-method callback interface that receives an untyped result object.
 */
package androidx.annotation;

public interface ResultListener2 {
    void onResult( Object obj);
}
