/*
 * Static pass-throughs that each forward a call to the MenuItem method of the same name and return
 * its result unchanged, for shortcut modifiers, content description, icon tint and tooltip text;
 * no state is kept. These MenuItem methods were added in Android 8.0 (API 26), so callers must not
 * reach them on older releases.
 */
package androidx.annotation;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

public abstract class MenuItemHelper {
   
   /**
    * The result is a bitmask of KeyEvent META flags.
    */
   public static int getAlphabeticModifiers(MenuItem menuItemInternal) {
      return menuItemInternal.getAlphabeticModifiers();
   }
   
   public static CharSequence getContentDescription(MenuItem menuItemInternal) {
      return menuItemInternal.getContentDescription();
   }
   
   public static ColorStateList getIconTintList(MenuItem menuItemInternal) {
      return menuItemInternal.getIconTintList();
   }
   
   public static PorterDuff.Mode getIconTintMode(MenuItem menuItemInternal) {
      return menuItemInternal.getIconTintMode();
   }
   
   public static int getNumericModifiers(MenuItem menuItemInternal) {
      return menuItemInternal.getNumericModifiers();
   }
   
   public static CharSequence getTooltipText(MenuItem menuItemInternal) {
      return menuItemInternal.getTooltipText();
   }
   
   /**
    * i is the modifier mask for c, e.g. KeyEvent.META_CTRL_ON; the item itself is returned, so
    * calls can be chained.
    */
   public static MenuItem setAlphabeticShortcut(MenuItem menuItemInternal, char c, int i) {
      return menuItemInternal.setAlphabeticShortcut(c, i);
   }
   
   public static MenuItem setContentDescription(MenuItem menuItemInternal, CharSequence charSequence) {
      return menuItemInternal.setContentDescription(charSequence);
   }
   
   public static MenuItem setIconTintList(MenuItem menuItemInternal, ColorStateList colorStateList) {
      return menuItemInternal.setIconTintList(colorStateList);
   }
   
   public static MenuItem setIconTintMode(MenuItem menuItemInternal, PorterDuff.Mode mode) {
      return menuItemInternal.setIconTintMode(mode);
   }
   
   public static MenuItem setNumericShortcut(MenuItem menuItemInternal, char c, int i) {
      return menuItemInternal.setNumericShortcut(c, i);
   }
   
   /**
    * c is the numeric shortcut and c2 the alphabetic one; i and i2 are their modifier masks in the
    * same order.
    */
   public static MenuItem setShortcut(MenuItem menuItemInternal, char c, char c2, int i, int i2) {
      return menuItemInternal.setShortcut(c, c2, i, i2);
   }
   
   public static MenuItem setTooltipText(MenuItem menuItemInternal, CharSequence charSequence) {
      return menuItemInternal.setTooltipText(charSequence);
   }
}
