/*
 * Static wrapper that calls Resources.Theme.rebase on the given theme.
 */
package androidx.annotation;

import android.content.res.Resources;

public abstract class ThemeHelper {

  public static void rebaseTheme(Resources.Theme theme) {
    theme.rebase();
  }
}
