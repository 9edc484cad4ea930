/*
 * Implements a detached menu item through zc0 that keeps its title, icon, shortcuts, tint and
 * state flags in fields and returns them from the getters. Setters store a value and return this
 * for chaining, while action views, action providers and expand listeners are refused with
 * UnsupportedOperationException. Every icon change, and every change of tint list or tint mode,
 * goes through e(), so the drawable is mutated and retinted only once a tint was explicitly
 * requested. The item reports a fixed id, group 0, order 0, no sub-menu and no menu info, and it
 * needs a Context for icon and title resource lookups.
 */
package androidx.annotation;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class r0 implements zc0 {
   /**
    * Numeric shortcut character, stored as given with no case change.
    */
   public char a;
   public Intent a_2;
   public Drawable a_3;
   /**
    * Alphabetic shortcut character, stored lower-cased by every setter that writes it.
    */
   public char b;
   /**
    * Condensed title; while null, getTitleCondensed falls back to the full title a_9.
    */
   public CharSequence b_2;
   public CharSequence c;
   public CharSequence d;
   /**
    * Meta-state modifiers for the numeric shortcut (a_4) and the alphabetic one (b_3); both start
    * at 0x1000 and only the setters taking a modifiers argument replace them with
    * KeyEvent.normalizeMetaState output.
    */
   public int a_4;
   public int b_3;
   public ColorStateList a_5;
   public PorterDuff.Mode a_6;
   /**
    * Set once a tint list (a_7) or tint mode (b_4) has been supplied; e() tints only when at least
    * one is true, so an icon with no requested tint is never mutated.
    */
   public boolean a_7;
   public boolean b_4;
   // Bit flags: 1 checkable, 2 checked, 8 hidden, 16 enabled.
   public int c_2;
   /**
    * Context used to resolve icon and title resource ids; a_9 holds the current title.
    */
   public Context a_8;
   public CharSequence a_9;

   /**
    * Reapplies tint to the current icon and does nothing when there is no icon or neither tint
    * flag is set. The drawable is replaced by its mutate() result so the tint changes this
    * instance rather than state it may share with other drawables from the same resource; the list
    * goes to mk.h only if a_7 is set and the mode to mk.i only if b_4 is set.
    */
   public final void e() {
      Drawable current = this.a_3;
      if(current != null && (this.a_7 || this.b_4)) {
         this.a_3 = current;
         this.a_3 = current.mutate();
         if(this.a_7) {
            mk.h(this.a_3, this.a_5);
         }

         if(this.b_4) {
            mk.i(this.a_3, this.a_6);
         }
      }
   }

   @Override  // zc0
   public final MenuItem setActionView(int resId) {
      throw new UnsupportedOperationException();
   }

   @Override  // zc0
   public final MenuItem setIcon(int iconRes) {
      Context context = this.a_8;
      Object marker = s1.a;
      // Resolves the resource id through dh.b with the stored context, replacing any previous
      // icon, then reruns e() so an earlier tint carries over to the new drawable.
      this.a_3 = dh.b(context, iconRes);
      this.e();
      return this;
   }

   @Override  // zc0
   public final MenuItem setActionView(View view) {
      throw new UnsupportedOperationException();
   }

   /**
    * Starts with both shortcut modifiers at 0x1000, no tint and flags 16, so a new item is
    * enabled, visible, neither checkable nor checked.
    */
   public r0(Context context, CharSequence title) {
      super();
      this.a_4 = 0x1000;
      this.b_3 = 0x1000;
      this.a_5 = null;
      this.a_6 = null;
      this.a_7 = false;
      this.b_4 = false;
      this.c_2 = 16;
      this.a_8 = context;
      this.a_9 = title;
   }

   /**
    * zc0 form of setTooltipText: writes the same field d but returns the zc0 type.
    */
   @Override  // zc0
   public final zc0 a(CharSequence tooltip) {
      this.d = tooltip;
      return this;
   }

   /**
    * zc0 form of setContentDescription, writing the same field c.
    */
   @Override  // zc0
   public final zc0 b(CharSequence description) {
      this.c = description;
      return this;
   }

   /**
    * No k10 is ever held, so this returns null; d(k10) refuses to set one.
    */
   @Override  // zc0
   public final k10 c() {
      return null;
   }

   @Override  // zc0
   public final boolean collapseActionView() {
      return false;
   }

   @Override  // zc0
   public final zc0 d(k10 provider) {
      throw new UnsupportedOperationException();
   }

   @Override  // zc0
   public final boolean expandActionView() {
      return false;
   }

   @Override  // zc0
   public final ActionProvider getActionProvider() {
      throw new UnsupportedOperationException();
   }

   @Override  // zc0
   public final View getActionView() {
      return null;
   }

   @Override  // zc0
   public final int getAlphabeticModifiers() {
      return this.b_3;
   }

   @Override  // zc0
   public final char getAlphabeticShortcut() {
      return this.b;
   }

   @Override  // zc0
   public final CharSequence getContentDescription() {
      return this.c;
   }

   @Override  // zc0
   public final int getGroupId() {
      return 0;
   }

   @Override  // zc0
   public final Drawable getIcon() {
      return this.a_3;
   }

   @Override  // zc0
   public final ColorStateList getIconTintList() {
      return this.a_5;
   }

   @Override  // zc0
   public final PorterDuff.Mode getIconTintMode() {
      return this.a_6;
   }

   @Override  // zc0
   public final Intent getIntent() {
      return this.a_2;
   }

   /**
    * Fixed id shared by every instance; it is not stored and no setter changes it.
    */
   @Override  // zc0
   public final int getItemId() {
      return 0x102002C;
   }

   @Override  // zc0
   public final ContextMenu.ContextMenuInfo getMenuInfo() {
      return null;
   }

   @Override  // zc0
   public final int getNumericModifiers() {
      return this.a_4;
   }

   @Override  // zc0
   public final char getNumericShortcut() {
      return this.a;
   }

   @Override  // zc0
   public final int getOrder() {
      return 0;
   }

   @Override  // zc0
   public final SubMenu getSubMenu() {
      return null;
   }

   @Override  // zc0
   public final CharSequence getTitle() {
      return this.a_9;
   }

   @Override  // zc0
   public final CharSequence getTitleCondensed() {
      CharSequence condensed = this.b_2;
      if(condensed == null) {
         condensed = this.a_9;
      }

      return condensed;
   }

   @Override  // zc0
   public final CharSequence getTooltipText() {
      return this.d;
   }

   @Override  // zc0
   public final boolean hasSubMenu() {
      return false;
   }

   @Override  // zc0
   public final boolean isActionViewExpanded() {
      return false;
   }

   @Override  // zc0
   public final boolean isCheckable() {
      return (this.c_2 & 1) != 0;
   }

   @Override  // zc0
   public final boolean isChecked() {
      return (this.c_2 & 2) != 0;
   }

   @Override  // zc0
   public final boolean isEnabled() {
      return (this.c_2 & 16) != 0;
   }

   @Override  // zc0
   public final boolean isVisible() {
      // A fresh item with flags 16 has bit 8 clear and so reports visible.
      return (this.c_2 & 8) == 0 ? true : false;
   }

   @Override  // zc0
   public final MenuItem setActionProvider(ActionProvider provider) {
      throw new UnsupportedOperationException();
   }

   @Override  // zc0
   public final MenuItem setAlphabeticShortcut(char alphaChar) {
      // Lower-cases the key, e.g. 'Q' becomes 'q', and leaves the modifiers in b_3 unchanged.
      this.b = Character.toLowerCase(alphaChar);
      return this;
   }

   @Override  // zc0
   public final MenuItem setAlphabeticShortcut(char alphaChar, int modifiers) {
      this.b = Character.toLowerCase(alphaChar);
      // normalizeMetaState adds the generic modifier bit whenever a left- or right-specific bit is
      // set, so side-specific masks also carry the generic one.
      this.b_3 = KeyEvent.normalizeMetaState(modifiers);
      return this;
   }

   @Override  // zc0
   public final MenuItem setCheckable(boolean checkable) {
      // Mask -2 clears bit 1 and the OR puts the new value back, leaving the other bits: flags 16
      // with true gives 17, and 17 with false gives 16 again.
      this.c_2 = this.c_2 & -2 | (checkable ? 1 : 0);
      return this;
   }

   @Override  // zc0
   public final MenuItem setChecked(boolean checked) {
      // Same pattern for bit 2 with mask -3: flags 17 set checked become 19.
      this.c_2 = this.c_2 & -3 | (checked ? 2 : 0);
      return this;
   }

   @Override  // zc0
   public final MenuItem setContentDescription(CharSequence description) {
      this.c = description;
      return this;
   }

   @Override  // zc0
   public final MenuItem setEnabled(boolean enabled) {
      // Mask -17 clears bit 16, so disabling a fresh item turns flags 16 into 0.
      this.c_2 = this.c_2 & -17 | (enabled ? 16 : 0);
      return this;
   }

   @Override  // zc0
   public final MenuItem setIcon(Drawable icon) {
      this.a_3 = icon;
      this.e();
      return this;
   }

   @Override  // zc0
   public final MenuItem setIconTintList(ColorStateList tint) {
      this.a_5 = tint;
      // Raising a_7, even for a null list, makes e() apply the tint now and to every later icon.
      this.a_7 = true;
      this.e();
      return this;
   }

   @Override  // zc0
   public final MenuItem setIconTintMode(PorterDuff.Mode mode) {
      this.a_6 = mode;
      // Same for the mode, through b_4.
      this.b_4 = true;
      this.e();
      return this;
   }

   @Override  // zc0
   public final MenuItem setIntent(Intent intent) {
      this.a_2 = intent;
      return this;
   }

   @Override  // zc0
   public final MenuItem setNumericShortcut(char numericChar) {
      // Keeps the existing numeric modifiers; only the two-argument form replaces a_4.
      this.a = numericChar;
      return this;
   }

   @Override  // zc0
   public final MenuItem setNumericShortcut(char numericChar, int modifiers) {
      this.a = numericChar;
      this.a_4 = KeyEvent.normalizeMetaState(modifiers);
      return this;
   }

   @Override  // zc0
   public final MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
      throw new UnsupportedOperationException();
   }

   @Override  // zc0
   public final MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
      // The listener is not kept; the call only returns this for chaining.
      return this;
   }

   @Override  // zc0
   public final MenuItem setShortcut(char numericChar, char alphaChar) {
      // Sets both characters, lower-casing only the alphabetic one; both modifier fields stay as
      // they were.
      this.a = numericChar;
      this.b = Character.toLowerCase(alphaChar);
      return this;
   }

   @Override  // zc0
   public final MenuItem setShortcut(char numericChar, char alphaChar, int numericModifiers, int alphaModifiers) {
      this.a = numericChar;
      this.a_4 = KeyEvent.normalizeMetaState(numericModifiers);
      this.b = Character.toLowerCase(alphaChar);
      this.b_3 = KeyEvent.normalizeMetaState(alphaModifiers);
      return this;
   }

   /**
    * Accepted and ignored, as is setShowAsActionFlags below.
    */
   @Override  // zc0
   public final void setShowAsAction(int actionEnum) {
   }

   @Override  // zc0
   public final MenuItem setShowAsActionFlags(int actionEnum) {
      return this;
   }

   @Override  // zc0
   public final MenuItem setTitle(int titleRes) {
      // Resolves the string immediately through the stored context's resources and stores the
      // text, not the id.
      this.a_9 = this.a_8.getResources().getString(titleRes);
      return this;
   }

   @Override  // zc0
   public final MenuItem setTitle(CharSequence title) {
      this.a_9 = title;
      return this;
   }

   @Override  // zc0
   public final MenuItem setTitleCondensed(CharSequence title) {
      this.b_2 = title;
      return this;
   }

   @Override  // zc0
   public final MenuItem setTooltipText(CharSequence tooltip) {
      this.d = tooltip;
      return this;
   }

   @Override  // zc0
   public final MenuItem setVisible(boolean visible) {
      // Hiding sets bit 8, e.g. flags 16 become 24; showing clears it again with mask -9.
      this.c_2 = this.c_2 & -9 | (visible ? 0 : 8);
      return this;
   }
}
