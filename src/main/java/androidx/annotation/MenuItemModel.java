/*
 * Stores the state of one menu item and exposes it through the platform MenuItem interface plus a
 * support extension, reporting each visible change back to the owning MenuBuilder. Boolean state
 * is packed into one flags int, so setters clear a bit with a negative mask and OR in the new
 * value. Icons and action views are created lazily: a resource id or action provider is kept until
 * a getter first needs the drawable or view, and the result is then cached. Checking an item in an
 * exclusive group walks the builder's item list and rechecks every matching item inside one update
 * block.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public final class MenuItemModel implements SupportMenuItem {
    public CharSequence contentDescription;
    public char numericShortcut;
    public final int order;
    public final int groupId;
    public final int itemId;
    public ActionItemBase actionProvider;
    public Intent intent;
    public SupportSubMenu subMenu;
    public CharSequence tooltipText;
    public CharSequence title;
    public CharSequence titleCondensed;
    public char alphabeticShortcut = 0;
    /**
     * The default 4096 is KeyEvent.META_CTRL_ON, so shortcuts need Ctrl unless a setter supplies
     * other modifiers.
     */
    public int numericModifiers = 4096;
    public int alphabeticModifiers = 4096;
    /**
     * Non-zero only while an icon is pending as a resource; getIcon loads it, caches the drawable
     * and resets this to 0.
     */
    public int iconResId = 0;
    public ColorStateList iconTintList = null;
    public PorterDuff.Mode iconTintMode = null;
    public boolean hasIconTintList = false;
    public boolean hasIconTintMode = false;
    /**
     * Raised by each icon or tint setter and cleared once applyIconTint has tinted a drawable, so
     * tinting happens once per change.
     */
    public boolean needsIconTint = false;
    // Bits: 1 checkable, 2 checked, 4 exclusive checkable, 8 hidden, 16 enabled, 32 action button
    public int flags = 16;
    public final int categoryOrder;
    public MenuBuilder menu;
    public android.view.MenuItem.OnMenuItemClickListener menuItemClickListener;
    public Drawable icon;
    public boolean actionViewExpanded = false;
    public android.view.MenuItem.OnActionExpandListener actionExpandListener;
    public View actionView;
    /**
     * Platform showAsAction bits: the low two bits pick never, if-room or always, and the value 8
     * marks the item as collapsible into an action view.
     */
    public int showAsAction;

    public MenuItemModel(MenuBuilder menu, int groupId, int itemId, int order, int categoryOrder, CharSequence title, int showAsAction) {
        this.menu = menu;
        this.itemId = itemId;
        this.groupId = groupId;
        this.order = order;
        this.categoryOrder = categoryOrder;
        this.title = title;
        this.showAsAction = showAsAction;
    }

    /**
     * Appends str only when every bit of mask i2 is set in i; for i = 19 and i2 = 3 the test 19 &
     * 3 == 3 passes, while i2 = 6 gives 2 and appends nothing.
     */
    public static void appendFlag(StringBuilder sb, int i, int i2, String str) {
        if ((i & i2) == i2) {
            sb.append(str);
        }
    }

    public final Drawable applyIconTint(Drawable drawable) {
        if (drawable != null && this.needsIconTint && (this.hasIconTintList || this.hasIconTintMode)) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource; clearing needsIconTint afterwards lets a
            // later getIcon return the cached drawable without retinting.
            drawable = drawable.mutate();
            if (this.hasIconTintList) {
                DrawableCompat.setTint(drawable, this.iconTintList);
            }
            if (this.hasIconTintMode) {
                DrawableCompat.setTintMode(drawable, this.iconTintMode);
            }
            this.needsIconTint = false;
        }
        return drawable;
    }

    @Override // androidx.annotation.SupportMenuItem
    public final SupportMenuItem setSupportTooltipText(CharSequence charSequence) {
        this.tooltipText = charSequence;
        this.menu.onItemsChanged(false);
        return this;
    }

    @Override // androidx.annotation.SupportMenuItem
    public final SupportMenuItem setSupportContentDescription(CharSequence charSequence) {
        this.contentDescription = charSequence;
        this.menu.onItemsChanged(false);
        return this;
    }

    @Override // androidx.annotation.SupportMenuItem
    public final ActionItemBase getSupportActionProvider() {
        return this.actionProvider;
    }

    @Override // androidx.annotation.SupportMenuItem, android.view.MenuItem
    public final boolean collapseActionView() {
        // Only items whose showAsAction has bit 8 can collapse; with no action view there is
        // nothing to collapse, so the call reports success without asking the listener or the
        // menu.
        if ((this.showAsAction & 8) == 0) {
            return false;
        }
        if (this.actionView == null) {
            return true;
        }
        android.view.MenuItem.OnActionExpandListener onActionExpandListener = this.actionExpandListener;
        // A listener returning false vetoes the collapse before the menu is asked.
        if (onActionExpandListener != null && !onActionExpandListener.onMenuItemActionCollapse(this)) {
            return false;
        }
        return this.menu.collapseItemView(this);
    }

    @Override // androidx.annotation.SupportMenuItem
    public final SupportMenuItem setSupportActionProvider(ActionItemBase actionItemBase) {
        // Dropping the old action view makes getActionView build a fresh one from the new provider
        // on its next use.
        this.actionView = null;
        this.actionProvider = actionItemBase;
        this.menu.onItemsChanged(true);
        ActionItemBase actionItemBase2 = this.actionProvider;
        if (actionItemBase2 != null) {
            // Gives the new provider a visibility-change callback built from this item; a null
            // provider skips this step.
            actionItemBase2.setOnVisibilityChanged(new ClockAlarmScheduler(this, 5));
        }
        return this;
    }

    @Override // android.view.MenuItem
    public final boolean expandActionView() {
        // prepareActionView must yield a view before the listener is consulted, so non-collapsible
        // items, or items with neither a view nor a provider, refuse to expand.
        if (!prepareActionView()) {
            return false;
        }
        android.view.MenuItem.OnActionExpandListener onActionExpandListener = this.actionExpandListener;
        if (onActionExpandListener != null && !onActionExpandListener.onMenuItemActionExpand(this)) {
            return false;
        }
        return this.menu.expandItemView(this);
    }

    @Override // android.view.MenuItem
    public final ActionProvider getActionProvider() {
        throw new UnsupportedOperationException("This is not supported, use MenuItemCompat.getActionProvider()");
    }

    @Override // android.view.MenuItem
    public final View getActionView() {
        // Returns the cached view when present; otherwise asks the provider once and caches its
        // view, so later calls reuse that instance until a setter replaces it.
        View view = this.actionView;
        if (view != null) {
            return view;
        }
        ActionItemBase actionItemBase = this.actionProvider;
        if (actionItemBase != null) {
            View createActionView = actionItemBase.createActionView(this);
            this.actionView = createActionView;
            return createActionView;
        }
        return null;
    }

    @Override // android.view.MenuItem
    public final char getAlphabeticShortcut() {
        return this.alphabeticShortcut;
    }

    @Override // android.view.MenuItem
    public final int getAlphabeticModifiers() {
        return this.alphabeticModifiers;
    }

    @Override // android.view.MenuItem
    public final Drawable getIcon() {
        Drawable drawable = this.icon;
        if (drawable != null) {
            return applyIconTint(drawable);
        }
        // A pending resource id is resolved with the menu's context, then the id is reset so the
        // lookup happens only once.
        int i = this.iconResId;
        if (i != 0) {
            Drawable drawable2 = IntentActions.getDrawable(this.menu.context, i);
            this.iconResId = 0;
            this.icon = drawable2;
            return applyIconTint(drawable2);
        }
        // Null when neither a drawable nor a resource id has been set.
        return null;
    }

    @Override // android.view.MenuItem
    public final int getItemId() {
        return this.itemId;
    }

    @Override // android.view.MenuItem
    public final ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override // android.view.MenuItem
    public final int getOrder() {
        return this.order;
    }

    @Override // android.view.MenuItem
    public final SubMenu getSubMenu() {
        return this.subMenu;
    }

    @Override // android.view.MenuItem
    public final CharSequence getTitle() {
        return this.title;
    }

    @Override // android.view.MenuItem
    public final CharSequence getTitleCondensed() {
        CharSequence charSequence = this.titleCondensed;
        if (charSequence == null) {
            charSequence = this.title;
        }
        return charSequence;
    }

    @Override // android.view.MenuItem
    public final boolean hasSubMenu() {
        return this.subMenu != null;
    }

    @Override // android.view.MenuItem
    public final boolean isActionViewExpanded() {
        return this.actionViewExpanded;
    }

    @Override // android.view.MenuItem
    public final boolean isCheckable() {
        return (this.flags & 1) == 1;
    }

    @Override // android.view.MenuItem
    public final boolean isChecked() {
        return (this.flags & 2) == 2;
    }

    @Override // android.view.MenuItem
    public final boolean isEnabled() {
        return (this.flags & 16) != 0;
    }

    @Override // android.view.MenuItem
    public final boolean isVisible() {
        boolean z;
        ActionItemBase actionItemBase = this.actionProvider;
        // When the provider overrides visibility, the item is hidden if either the hidden bit is
        // set or the provider reports itself invisible; otherwise the hidden bit alone decides.
        // For example, flags 16 with an invisible overriding provider counts as hidden, so
        // isVisible returns false.
        if (actionItemBase != null && actionItemBase.overridesVisibility()) {
            if ((this.flags & 8) != 0 || !this.actionProvider.isVisible()) {
                z = true;
            } else {
                z = false;
            }
        } else {
            z = (this.flags & 8) != 0;
        }
        return !z;
    }

    public final boolean prepareActionView() {
        View createActionView;
        // Unlike getActionView, this creates a view only for collapsible items (bit 8 of
        // showAsAction) and returns whether one now exists; a provider returning null leaves the
        // result false.
        if ((this.showAsAction & 8) != 0) {
            if (this.actionView == null) {
                ActionItemBase actionItemBase = this.actionProvider;
                if (actionItemBase != null) {
                    createActionView = actionItemBase.createActionView(this);
                } else {
                    createActionView = null;
                }
                this.actionView = createActionView;
            }
            if (this.actionView != null) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final SupportMenuItem setActionViewInternal(View view) {
        this.actionView = view;
        this.actionProvider = null;
        // -1 is View.NO_ID, so only a view without an id of its own is given the item id, and only
        // when that id is positive; an id already on the view is kept.
        if (view != null && view.getId() == -1) {
            int i = this.itemId;
            if (i > 0) {
                view.setId(i);
            }
        }
        this.menu.refreshItems();
        return this;
    }

    /**
     * Sets or clears the checked bit without regard to exclusivity and notifies the menu only on a
     * real change. For example, flags 19 (enabled, checked, checkable) with z false gives 19 & -3
     * = 17, the bit flips and onItemsChanged(false) runs; a second call with false leaves 17 and
     * notifies nothing.
     */
    public final void setCheckedInternal(boolean z) {
        int i = this.flags;
        boolean z2 = (i & 2) != 0;
        int i2 = 0;
        if (z) {
            i2 = 2;
        }
        int i3 = (i & (-3)) | i2;
        this.flags = i3;
        if (z2 != ((i3 & 2) != 0)) {
            this.menu.onItemsChanged(false);
        }
    }

    @Override // android.view.MenuItem
    public final MenuItem setActionProvider(ActionProvider actionProvider) {
        throw new UnsupportedOperationException("This is not supported, use MenuItemCompat.setActionProvider()");
    }

    @Override // android.view.MenuItem
    public final MenuItem setActionView(int i) {
        MenuBuilder menuBuilder = this.menu;
        Context context = menuBuilder.context;
        // Inflates against a throwaway LinearLayout with attachToRoot false, so the layout gets
        // parent-based layout params without being added to that parent.
        setActionViewInternal(LayoutInflater.from(context).inflate(i, new LinearLayout(context), false));
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setAlphabeticShortcut(char c) {
        if (this.alphabeticShortcut == c) {
            return this;
        }
        // The stored shortcut is always lowercase, so an uppercase letter is kept as its lowercase
        // form.
        this.alphabeticShortcut = Character.toLowerCase(c);
        this.menu.onItemsChanged(false);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setCheckable(boolean z) {
        int i = this.flags;
        // -2 clears bit 1 before the new checkable value is ORed in; the menu is told only when
        // the flags actually change.
        int i2 = (i & (-2)) | (z ? 1 : 0);
        this.flags = i2;
        if (i != i2) {
            this.menu.onItemsChanged(false);
        }
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setEnabled(boolean z) {
        // Unlike setCheckable and setVisible, this notifies the menu even when the enabled bit
        // already had the requested value.
        if (z) {
            this.flags |= 16;
        } else {
            this.flags &= -17;
        }
        this.menu.onItemsChanged(false);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setIcon(int i) {
        // Clearing the drawable and storing the id defers loading to getIcon; needsIconTint makes
        // the new icon pick up any tint already set.
        this.icon = null;
        this.iconResId = i;
        this.needsIconTint = true;
        this.menu.onItemsChanged(false);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setIconTintList(ColorStateList colorStateList) {
        this.iconTintList = colorStateList;
        // The has-flags let applyIconTint tell an explicitly set tint from the null defaults, so
        // setting a tint list alone leaves the tint mode untouched.
        this.hasIconTintList = true;
        this.needsIconTint = true;
        this.menu.onItemsChanged(false);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setIconTintMode(PorterDuff.Mode mode) {
        this.iconTintMode = mode;
        this.hasIconTintMode = true;
        this.needsIconTint = true;
        this.menu.onItemsChanged(false);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setNumericShortcut(char c) {
        if (this.numericShortcut == c) {
            return this;
        }
        this.numericShortcut = c;
        this.menu.onItemsChanged(false);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setOnActionExpandListener(android.view.MenuItem.OnActionExpandListener onActionExpandListener) {
        this.actionExpandListener = onActionExpandListener;
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setOnMenuItemClickListener(android.view.MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        this.menuItemClickListener = onMenuItemClickListener;
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setTitle(int i) {
        setTitle(this.menu.context.getString(i));
        return this;
    }

    @Override // android.view.MenuItem
    public final void setShowAsAction(int i) {
        // The low two bits select never (0), if room (1) or always (2), and 3 is rejected. For
        // example, 2 | 8 = 10 passes because 10 & 3 = 2, while 3 | 8 = 11 gives 3 and throws
        // before anything is stored.
        int i2 = i & 3;
        if (i2 != 0 && i2 != 1 && i2 != 2) {
            throw new IllegalArgumentException("SHOW_AS_ACTION_ALWAYS, SHOW_AS_ACTION_IF_ROOM, and SHOW_AS_ACTION_NEVER are mutually exclusive.");
        }
        this.showAsAction = i;
        this.menu.refreshItems();
    }

    @Override // android.view.MenuItem
    public final MenuItem setShowAsActionFlags(int i) {
        setShowAsAction(i);
        return this;
    }

    public final void setExclusiveCheckableInternal(boolean z) {
        // -5 clears bit 4 so the exclusive-checkable bit can be set from z; unlike the public
        // setters, this does not notify the menu.
        this.flags = (z ? 4 : 0) | (this.flags & (-5));
    }

    public final boolean isExclusiveCheckable() {
        return (this.flags & 4) != 0;
    }

    public final void setActionButtonInternal(boolean z) {
        int i = this.flags;
        // Sets or clears bit 32 (-33 clears it) without notifying the menu.
        this.flags = z ? i | 32 : i & (-33);
    }

    public final boolean isActionButton() {
        return (this.flags & 32) == 32;
    }

    @Override // android.view.MenuItem
    public final char getNumericShortcut() {
        return this.numericShortcut;
    }

    /**
     * Which shortcut applies depends on the menu's keyboard mode: qwerty mode uses the alphabetic
     * character, and any other mode uses the numeric one.
     */
    public final char getShortcut() {
        if (this.menu.isQwertyMode()) {
            return this.alphabeticShortcut;
        }
        return this.numericShortcut;
    }

    @Override // android.view.MenuItem
    public final MenuItem setShortcut(char c, char c2) {
        // The numeric shortcut is stored as given while the alphabetic one is lowercased, and both
        // are written and reported together without a changed-value check.
        this.numericShortcut = c;
        this.alphabeticShortcut = Character.toLowerCase(c2);
        this.menu.onItemsChanged(false);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setTitleCondensed(CharSequence charSequence) {
        this.titleCondensed = charSequence;
        this.menu.onItemsChanged(false);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setVisible(boolean z) {
        int i = this.flags;
        // The hidden bit is the inverse of z: true clears bit 8 and false sets it. A real change
        // also marks the menu dirty before a notification with true.
        int i2 = (i & (-9)) | (z ? 0 : 8);
        this.flags = i2;
        if (i != i2) {
            MenuBuilder menuBuilder = this.menu;
            menuBuilder.dirty = true;
            menuBuilder.onItemsChanged(true);
        }
        return this;
    }

    @Override // android.view.MenuItem
    public final int getGroupId() {
        return this.groupId;
    }

    @Override // android.view.MenuItem
    public final int getNumericModifiers() {
        return this.numericModifiers;
    }

    @Override // android.view.MenuItem
    public final CharSequence getTooltipText() {
        return this.tooltipText;
    }

    @Override // android.view.MenuItem
    public final ColorStateList getIconTintList() {
        return this.iconTintList;
    }

    @Override // android.view.MenuItem
    public final PorterDuff.Mode getIconTintMode() {
        return this.iconTintMode;
    }

    @Override // android.view.MenuItem
    public final CharSequence getContentDescription() {
        return this.contentDescription;
    }

    @Override // android.view.MenuItem
    public final Intent getIntent() {
        return this.intent;
    }

    @Override
    public final String toString() {
        CharSequence charSequence = this.title;
        if (charSequence != null) {
            // A null title gives null, not the string "null".
            return charSequence.toString();
        }
        return null;
    }

    @Override // android.view.MenuItem
    public final MenuItem setAlphabeticShortcut(char c, int i) {
        if (this.alphabeticShortcut == c && this.alphabeticModifiers == i) {
            return this;
        }
        this.alphabeticShortcut = Character.toLowerCase(c);
        // Modifiers pass through KeyEvent.normalizeMetaState before they are stored, as in the
        // other modifier setters.
        this.alphabeticModifiers = KeyEvent.normalizeMetaState(i);
        this.menu.onItemsChanged(false);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setContentDescription(CharSequence charSequence) {
        // Delegates so the platform and support setters share one notifying path.
        setSupportContentDescription(charSequence);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setIcon(Drawable drawable) {
        this.iconResId = 0;
        this.icon = drawable;
        this.needsIconTint = true;
        this.menu.onItemsChanged(false);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setNumericShortcut(char c, int i) {
        if (this.numericShortcut == c && this.numericModifiers == i) {
            return this;
        }
        this.numericShortcut = c;
        this.numericModifiers = KeyEvent.normalizeMetaState(i);
        this.menu.onItemsChanged(false);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setShortcut(char c, char c2, int i, int i2) {
        this.numericShortcut = c;
        this.numericModifiers = KeyEvent.normalizeMetaState(i);
        this.alphabeticShortcut = Character.toLowerCase(c2);
        this.alphabeticModifiers = KeyEvent.normalizeMetaState(i2);
        this.menu.onItemsChanged(false);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setTooltipText(CharSequence charSequence) {
        setSupportTooltipText(charSequence);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setActionView(View view) {
        setActionViewInternal(view);
        return this;
    }

    @Override // android.view.MenuItem
    public final MenuItem setTitle(CharSequence charSequence) {
        this.title = charSequence;
        this.menu.onItemsChanged(false);
        SupportSubMenu supportSubMenu = this.subMenu;
        if (supportSubMenu != null) {
            // Keeps an attached submenu's header in step with the item title.
            supportSubMenu.setHeaderTitle(charSequence);
        }
        return this;
    }

    public final void setSubMenuInternal(SupportSubMenu supportSubMenu) {
        this.subMenu = supportSubMenu;
        // The submenu header is copied from the current title when the submenu is attached; a null
        // submenu would throw here.
        supportSubMenu.setHeaderTitle(this.title);
    }

    @Override // android.view.MenuItem
    public final MenuItem setChecked(boolean z) {
        // In an exclusive group the argument z is not read: the item being called always ends up
        // checked and its group peers unchecked. For example, if A, B and C share group 1 and are
        // all exclusive and checkable, B.setChecked(false) leaves B checked and clears A and C.
        if ((this.flags & 4) != 0) {
            // Exclusive group: check only this item among checkable items of the same group
            MenuBuilder menuBuilder = this.menu;
            int i = this.groupId;
            ArrayList arrayList = menuBuilder.items;
            int size = arrayList.size();
            // beginUpdate and endUpdate wrap the loop around the per-item setCheckedInternal
            // calls; each entry of items is cast to MenuItemModel, so the list must hold only this
            // type.
            menuBuilder.beginUpdate();
            for (int i2 = 0; i2 < size; i2++) {
                MenuItemModel menuItemModel = (MenuItemModel) arrayList.get(i2);
                // Items outside the group, or not both exclusive and checkable, are skipped and
                // keep their state.
                if (menuItemModel.groupId == i && menuItemModel.isExclusiveCheckable() && menuItemModel.isCheckable()) {
                    menuItemModel.setCheckedInternal(menuItemModel == this);
                }
            }
            menuBuilder.endUpdate();
        } else {
            setCheckedInternal(z);
        }
        return this;
    }
}
