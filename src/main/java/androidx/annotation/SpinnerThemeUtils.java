/*
 * Sets a themed spinner adapter's drop-down theme only when the current theme is a different
 * reference.
 */
package androidx.annotation;

import android.content.res.Resources;
import android.widget.ThemedSpinnerAdapter;

public abstract class SpinnerThemeUtils {

  public static void setDropDownThemeIfChanged(ThemedSpinnerAdapter spinnerAdapter, Resources.Theme newTheme) {
    if (spinnerAdapter.getDropDownViewTheme() != newTheme) {
      spinnerAdapter.setDropDownViewTheme(newTheme);
    }
  }
}
