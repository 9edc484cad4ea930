/*
 * Static helpers that return a TextView's include-font-padding flag, maximum line count and
 * minimum line count.
 */
package androidx.annotation;

import android.widget.TextView;

public abstract class td0 {
   public static boolean a(TextView view) {
      return view.getIncludeFontPadding();
   }

   public static int b(TextView view) {
      return view.getMaxLines();
   }

   public static int c(TextView view) {
      return view.getMinLines();
   }
}
