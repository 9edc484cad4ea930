/*
 * A multi-purpose helper in which the int type field selects behaviour in createFactory and
 * getSummary; most other interface methods are fixed no-ops or pass-throughs. It also carries
 * self-contained utilities: deleting text around the cursor, widened to cover MarkedSpan spans; a
 * reflective write to View's private view-flags field; and a package signature lookup. The tagged
 * constructor maps every type outside a fixed set to 0. getContext pulls a Context from a static
 * supplier and rethrows any failure unchecked.
 */
package androidx.annotation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.inputmethod.InputConnection;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.github.javiersantos.piracychecker.R;
import com.stringcare.library.SC;

import java.lang.reflect.Field;
import java.util.Objects;

/**
 * Shared helper whose behaviour depends on {@link #type}.
 */
public class TypedHelper
        implements
        MenuCallback,
        InputHelper,
        FactoryProvider,
        ContextSource {

    public static TypedHelper defaultInstance;
    public static TypedHelper fallbackInstance;

    /**
     * Set once the reflective lookup of mViewFlags has been tried, whether or not it succeeded, so
     * the lookup runs at most once per process.
     */
    public static boolean viewFlagsAccessible;
    /**
     * Holds the accessible mViewFlags field, or null if the lookup failed.
     */
    public static Field viewFlagsField;
    /**
     * Selects behaviour: 0 gives a ToggleRegistry factory and 18 an EditTextPreference summary;
     * other values fall through to the default branches.
     */
    public int type;
    public TypedHelper(int type) {
        this.type = type;
    }

    /**
     * Deletes text around a collapsed cursor, widened to cover any marked spans in the range.
     */
    public boolean deleteSurroundingText(InputConnection connection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        Object lock = EmojiManager.lock;
        boolean deleted = false;
        // If either object is null or either length is negative, the text is left as it is and
        // false is returned.
        if (editable != null && connection != null && beforeLength >= 0 && afterLength >= 0) {
            int start = Selection.getSelectionStart(editable);
            int end = Selection.getSelectionEnd(editable);
            // only a collapsed cursor is handled
            if ((start != -1 && end != -1 && start == end ? 0 : 1) == 0) {
                int rangeEnd;
                // In code-point mode, each length counts a surrogate pair as one unit. The scan
                // walks char by char and returns false on an unpaired surrogate.
                if (inCodePoints) {
                    int remaining = Math.max(beforeLength, 0);
                    int textLength = editable.length();
                    backward:
                    {
                        // Scans backward from the cursor. A low surrogate sets pendingPair, and
                        // the next char must then be a high surrogate to count one code point. For
                        // example, in a, high, low with the cursor at 3 and beforeLength 1, start
                        // ends at 1. Reaching the start of the text stops at 0, even if fewer code
                        // points were found than requested.
                        if (start >= 0 && textLength >= start && remaining >= 0) {
                            backwardInvalid:
                            while (true) {
                                int pendingPair = 0;
                                while (true) {
                                    if (remaining == 0) {
                                        break backward;
                                    }
                                    if (--start < 0) {
                                        if (pendingPair != 0) {
                                            break backwardInvalid;
                                        }
                                        start = 0;
                                        break backward;
                                    }
                                    char current = editable.charAt(start);
                                    if (pendingPair != 0) {
                                        if (!Character.isHighSurrogate(current)) {
                                            break backwardInvalid;
                                        }
                                        remaining--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(current)) {
                                        remaining--;
                                        continue;
                                    }
                                    if (Character.isHighSurrogate(current)) {
                                        break backwardInvalid;
                                    }
                                    pendingPair = 1;
                                }
                            }
                        }
                        // Reached only when the cursor is out of range or an unpaired surrogate
                        // was met; -1 marks the failure checked just below.
                        start = -1;
                    }
                    int remainingAfter = Math.max(afterLength, 0);
                    rangeEnd = editable.length();
                    forward:
                    {
                        // The forward scan mirrors the backward one. A high surrogate must be
                        // followed by a low one. For example, for high, low, b with the cursor at
                        // 0 and afterLength 1, the range end becomes 2. Reaching the end of the
                        // text simply stops there.
                        if (end >= 0 && rangeEnd >= end && remainingAfter >= 0) {
                            forwardInvalid:
                            while (true) {
                                int pendingPair = 0;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        rangeEnd = end;
                                        break forward;
                                    }
                                    if (end >= rangeEnd) {
                                        if (pendingPair != 0) {
                                            break forwardInvalid;
                                        }
                                        break forward;
                                    }
                                    char current = editable.charAt(end);
                                    if (pendingPair != 0) {
                                        if (!Character.isLowSurrogate(current)) {
                                            break forwardInvalid;
                                        }
                                        remainingAfter--;
                                        end++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(current)) {
                                        remainingAfter--;
                                        end++;
                                        continue;
                                    }
                                    if (Character.isLowSurrogate(current)) {
                                        break forwardInvalid;
                                    }
                                    end++;
                                    pendingPair = 1;
                                }
                            }
                        }
                        // Marks a bad cursor position or an unpaired surrogate, so the check below
                        // returns false.
                        rangeEnd = -1;
                    }
                    if (start == -1 || rangeEnd == -1) {
                        return deleted;
                    }
                } else {
                    // In char mode, the range is clamped to the text. For example, cursor 5,
                    // beforeLength 10 and afterLength 3 in a 6-char text give the range 0 to 6.
                    start = Math.max(start - beforeLength, 0);
                    rangeEnd = Math.min(end + afterLength, editable.length());
                }

                // Each MarkedSpan within the range stretches the range to that span's full extent,
                // so the span is deleted whole. For example, range 4 to 5 with a span at 2 to 7
                // deletes 2 to 7.
                MarkedSpan[] spans = editable.getSpans(start, rangeEnd, MarkedSpan.class);
                // With no MarkedSpan in range, the method deletes nothing and returns false, even
                // when the lengths are valid.
                if (spans != null && spans.length > 0) {
                    for (MarkedSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        start = Math.min(spanStart, start);
                        rangeEnd = Math.max(spanEnd, rangeEnd);
                    }
                    // Clamps the widened range to the current text, in case a span reported bounds
                    // outside it.
                    int deleteStart = Math.max(start, 0);
                    int deleteEnd = Math.min(rangeEnd, editable.length());
                    // The deletion is wrapped in a batch edit, so the connection treats it as one
                    // change.
                    connection.beginBatchEdit();
                    editable.delete(deleteStart, deleteEnd);
                    connection.endBatchEdit();
                    deleted = true;
                }
            }
        }
        return deleted;
    }

    @Override
    public ObserverRegistry createFactory(Class modelClass) {
        switch (type) {
            case 0:
                // Type 0 gets a ToggleRegistry built with true; every other type, 18 included,
                // gets a new ItemStore. The modelClass argument is not consulted.
                return new ToggleRegistry(true);
            default:
                return (new ItemStore());
        }
    }

    /**
     * For every type, these state accessors and setters do nothing: the getters report false and
     * the setters ignore their argument.
     */
    public void refresh() {

    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isActive() {
        return false;
    }

    public boolean matches(CharSequence text) {
        return false;
    }

    public void setEnabled(boolean enabled) {
    }

    public void setAllCaps(boolean allCaps) {
    }

    public void setActive(boolean active) {
    }

    public void setSelected(boolean selected) {
    }

    public Context getContext() {
        try {
            // If the static supplier SC.a is unset, UninitializedValueException is thrown. That
            // exception, like any failure from invoke, reaches the caller through rethrowUnchecked
            // without being wrapped.
            ValueSupplier supplier = SC.a;
            if (supplier == null) {
                throw new UninitializedValueException();
            } else {
                return (Context) supplier.invoke();

            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);

        }
    }

    public Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws android.content.pm.PackageManager.NameNotFoundException {
        // GET_SIGNATURES asks the package manager to fill in the signatures array. An unknown
        // package name throws NameNotFoundException to the caller.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    /**
     * Returns the given filters unchanged.
     */
    public InputFilter[] getFilters(InputFilter[] filters) {
        return filters;
    }

    /**
     * Returns the given transformation method unchanged.
     */
    public TransformationMethod getTransformation(TransformationMethod method) {
        return method;
    }

    public CharSequence getSummary(Preference preference) {
        switch (this.type) {
            case 18:
                // Type 18 treats the preference as an EditTextPreference; any other type treats it
                // as a ListPreference. A preference of the other kind therefore throws
                // ClassCastException.
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String summary = null;
                Objects.requireNonNull(editTextPreference);
                // Null or empty text is replaced by the not_set string, fetched through a_2.
                if (TextUtils.isEmpty(summary = editTextPreference.getText())) {
                    summary = editTextPreference.a_2.getString(R.string.not_set);
                }

                return summary;
            default:
                ListPreference listPreference = (ListPreference) preference;
                CharSequence listSummary = null;
                Objects.requireNonNull(listPreference);
                // A list preference with no selected entry also falls back to the not_set string.
                if (TextUtils.isEmpty(listSummary = listPreference.getEntry())) {
                    listSummary = listPreference.a_2.getString(R.string.not_set);
                }
                return listSummary;
        }
    }

    /**
     * Replaces the visibility bits of the view's private flags through reflection.
     */
    public void setViewFlags(View view, int visibility) {

        Field field;
        if (!viewFlagsAccessible) {
            try {
                // mViewFlags is a private View field, so it has to be found and made accessible by
                // reflection. If it is missing, viewFlagsField stays null and later calls leave
                // the view untouched.
                field = View.class.getDeclaredField("mViewFlags");
                viewFlagsField = field;
                field.setAccessible(true);
            } catch (NoSuchFieldException ignored) {
            }
            // Set even after a failed lookup, so the lookup is not tried again.
            viewFlagsAccessible = true;
        }

        if ((field = viewFlagsField) != null) {
            try {

                int flags = field.getInt(view);

                field = viewFlagsField;
                // -13 equals ~0x0C, which clears bits 2 and 3 before the new visibility is ORed
                // in; View.INVISIBLE (4) and GONE (8) fall in that mask. For example, flags 0x0D
                // with visibility 0x08 give 0x09.
                visibility = flags & -13 | visibility;
                field.setInt(view, visibility);
            } catch (IllegalAccessException ignored) {
            }

        }
    }

    @Override
    public void onMenuClosed(MenuContainer menu, boolean allMenusAreClosing) {

    }

    /**
     * Returning false reports that the menu-open event was not handled, for every type.
     */
    @Override
    public boolean onMenuOpened(MenuContainer menu) {
        return false;

    }

    /**
     * The source must implement BoundsSource; its getBounds writes into the Rect passed in.
     */
    public void readBounds(Object source, Rect bounds) {
        ((BoundsSource) source).getBounds(bounds);
    }

    public TypedHelper(ConstructorTag tag, int type) {
        // Types 1, 2, 15, 16, 17, 20, 21, 22 and 25 to 29 are kept; any other value becomes 0. For
        // example, 3 and 18 both become 0, so this constructor never yields the type-18 summary
        // path.
        this(type != 1 &&
                type != 2 &&
                type != 15 &&
                type != 16 &&
                type != 17 &&
                type != 20 &&
                type != 21 &&
                type != 22 &&
                (type < 25 || type > 29) ? 0 : type);

    }

    /**
     * Throws the throwable as it is, checked or not, without wrapping it. The generic cast is
     * erased at run time, and the declared RuntimeException return type lets callers write throw
     * rethrowUnchecked(thrown).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
