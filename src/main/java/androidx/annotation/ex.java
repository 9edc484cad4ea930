/*
 * Callback that receives a KeyEvent and returns a boolean result.
 */
package androidx.annotation;

import android.view.KeyEvent;

public interface ex {
    boolean i(KeyEvent keyEvent);
}
