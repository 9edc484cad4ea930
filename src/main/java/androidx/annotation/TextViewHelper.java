/*
 * Static pass-throughs to View and TextView methods for relative (start/end) compound drawables,
 * layout and text direction, and text locale. Each one calls the platform method directly, with no
 * version check or extra logic.
 */
package androidx.annotation;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public abstract class TextViewHelper {
   public static Drawable[] getRelativeDrawables(TextView view) {
      return view.getCompoundDrawablesRelative();
   }

   public static int getLayoutDirectionCompat(View view) {
      return view.getLayoutDirection();
   }

   public static int getTextDirectionCompat(View view) {
      return view.getTextDirection();
   }

   public static Locale getTextLocaleCompat(TextView view) {
      return view.getTextLocale();
   }

   /**
    * Start and end drawables are placed according to the view's layout direction, so they swap
    * sides in right-to-left layouts.
    */
   public static void setRelativeDrawables(TextView view, Drawable start, Drawable top, Drawable end, Drawable bottom) {
      view.setCompoundDrawablesRelative(start, top, end, bottom);
   }

   /**
    * Takes drawable resource ids, where 0 means no drawable; bounds come from each drawable's
    * intrinsic size.
    */
   public static void setRelativeIntrinsicDrawableIds(TextView view, int start, int top, int end, int bottom) {
      view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
   }

   public static void setRelativeIntrinsicDrawables(TextView view, Drawable start, Drawable top, Drawable end, Drawable bottom) {
      view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
   }

   public static void setTextDirectionCompat(View view, int direction) {
      view.setTextDirection(direction);
   }
}
