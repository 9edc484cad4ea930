/*
 * Callback contract taking a view and its insets and returning the insets to apply.
 */
package androidx.annotation;

import android.view.View;

public interface WindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
