/*
 * Holds the state for building an alert dialog inside the given window. The constructor reads
 * layout resource ids, a title flag and a button spacing from the theme, creates a message handler
 * bound to the dialog host and one shared button listener, and only then asks the host to prepare
 * its window. setButton stores each button's text and click message in per-button fields. The
 * static helpers search a view tree for text editors and toggle scroll indicators, and
 * resolveCustomPanel chooses which panel view to keep.
 */
package androidx.annotation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.github.javiersantos.piracychecker.R;

public final class AlertDialogImpl {
    public final Context context;
    public boolean showTitle;
    public final int buttonSpacing;
    public View customView;
    public ListAdapter adapter;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    public int customViewResId;
    public ImageView iconView;
    public int iconResId;
    public Drawable positiveIcon;
    public Drawable negativeIcon;
    public Drawable neutralIcon;
    public int selectedIndex = -1;
    public final Window window;
    public TextView titleView;
    public NestedScrollView scrollView;
    public boolean forceInverseBackground = false;
    public CharSequence title;
    public CharSequence message;
    public View customPanel;
    public int buttonPanelResId;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public CharSequence neutralText;
    public int checkedItem;
    public final DialogHost dialog;
    public AlertHandler handler;
    public final ButtonClickListener buttonClickListener;
    public TextView messageView;
    public AlertController$RecycleListView listView;
    public int listResId;
    public Message positiveMessage;
    public Message negativeMessage;
    public Message neutralMessage;
    public Drawable topDivider;
    public int dialogLayout;
    public int messageResId;
    public int titleResId;

    public AlertDialogImpl(Context context, DialogHost dialog, Window window) {
        this.checkedItem = 0;
        this.buttonClickListener = new ButtonClickListener(this, 0);
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.handler = new AlertHandler(dialog);
        // A null attribute set means only the theme's alertDialogStyle values apply. The indices
        // read below must follow the order of CryptoUtils.alertDialogAttrs, and each read falls
        // back to 0 (or true for the title flag) when the attribute is unset.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, CryptoUtils.alertDialogAttrs, R.attr.alertDialogStyle, 0);
        this.iconResId = obtainStyledAttributes.getResourceId(0, 0);
        this.titleResId = obtainStyledAttributes.getResourceId(2, 0);
        this.messageResId = obtainStyledAttributes.getResourceId(4, 0);
        this.buttonPanelResId = obtainStyledAttributes.getResourceId(5, 0);
        this.listResId = obtainStyledAttributes.getResourceId(7, 0);
        this.customViewResId = obtainStyledAttributes.getResourceId(3, 0);
        this.showTitle = obtainStyledAttributes.getBoolean(6, true);
        this.buttonSpacing = obtainStyledAttributes.getDimensionPixelSize(1, 0);
        // The TypedArray is handed back to the system here, so every attribute must already have
        // been read above.
        obtainStyledAttributes.recycle();
        dialog.prepareWindow();
    }

    /**
     * Depth-first search that returns true at the first view reporting itself as a text editor,
     * checking children from last to first. For example, a layout holding a TextView and then an
     * EditText returns true after checking only the EditText; a leaf that is not an editor returns
     * false.
     */
    public static boolean containsTextEditor(final View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup)view;
            for (int i = viewGroup.getChildCount(); i > 0; --i) {
                if (containsTextEditor(viewGroup.getChildAt(i - 1))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first argument is the scrolling view; the other two are optional top and bottom
     * indicators, each skipped when null. The top indicator gets visibility 0 while the content
     * can still scroll up (direction -1) and 4 otherwise; the bottom one does the same for
     * direction 1.
     */
    public static void updateScrollIndicators(final View view, final View view2, final View view3) {
        int visibility = 0;
        if (view2 != null) {
            view2.setVisibility(view.canScrollVertically( -1) ? 0 : 4);
        }
        if (view3 != null) {
            if (!view.canScrollVertically(1)) {
                visibility = 4;
            }
            view3.setVisibility(visibility);
        }
    }

    /**
     * The cast fails unless the button sits in a LinearLayout. The params are written back with
     * setLayoutParams so the new gravity and half weight take effect.
     */
    public final void centerButton(Button positiveButton) {
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)positiveButton.getLayoutParams();
        layoutParams.gravity = 1;
        layoutParams.weight = 0.5f;
        positiveButton.setLayoutParams(layoutParams);
    }

    /**
     * Uses the preferred view if given, else the fallback, and inflates whichever one is a
     * ViewStub. When the preferred view exists, the fallback is removed from its parent so only
     * one panel stays in the layout. If both are null, null is returned.
     */
    public final ViewGroup resolveCustomPanel(final View view, final View view2) {
        if (view == null) {
            return (ViewGroup)((view2 instanceof ViewStub) ? ((ViewStub)view2).inflate() : view2);
        }
        if (view2 != null) {
            final ViewParent parent = view2.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(view2);
            }
        }
        return (ViewGroup)((view instanceof ViewStub) ? ((ViewStub)view).inflate() : view);
    }

    /**
     * Only -3, -2 and -1 are accepted, filling the neutral, negative and positive slots; any other
     * id throws. With a listener, the slot stores a handler message whose what is the id and whose
     * object is the listener; without one, the message is null. Either way, the slot's icon is
     * cleared.
     */
    public final void setButton(final int n, final CharSequence positiveText, final DialogInterface.OnClickListener onClickListener) {
        Message obtainMessage;
        if (onClickListener != null) {
            obtainMessage = this.handler.obtainMessage(n, onClickListener);
        }
        else {
            obtainMessage = null;
        }
        switch (n) {
            case -3: {
                this.neutralText = positiveText;
                this.neutralMessage = obtainMessage;
                this.neutralIcon = null;
                break;
            }
            case -2: {
                this.negativeText = positiveText;
                this.negativeMessage = obtainMessage;
                this.negativeIcon = null;
                break;
            }
            case -1: {
                this.positiveText = positiveText;
                this.positiveMessage = obtainMessage;
                this.positiveIcon = null;
                break;
            }
            default: {
                throw new IllegalArgumentException("Button does not exist");
            }
        }
    }
}
