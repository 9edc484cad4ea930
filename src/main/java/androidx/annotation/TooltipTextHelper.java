/*
 * Sets a view's tooltip text through a single static helper method.
 */
package androidx.annotation;

import android.view.View;

public abstract class TooltipTextHelper {
   public static void setTooltip(View view, CharSequence text) {
      view.setTooltipText(text);
   }
}
