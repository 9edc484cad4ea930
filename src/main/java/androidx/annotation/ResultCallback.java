/*
 * Single-method callback that receives a result code as an untyped Object.
 */
package androidx.annotation;

public interface ResultCallback {
    void onResult(Object resultCode);
}
