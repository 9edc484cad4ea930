/*
 * A leaf state item that stores either one string under its primary key or, once another key is
 * used, a ValueBundle of several values. It starts in single-value form. ensureBundle promotes it
 * to bundle form, keeping the existing string under primaryKey, and promotion only goes one way.
 * hasKey, lookup and getBundle all trigger promotion. The item has no children and takes its base
 * from its parent.
 */
package androidx.annotation;

import java.util.List;

public abstract class SessionBundleValue extends StateItem
{
    public Object value; // either a String value or a ValueBundle holding several values

    /**
     * Calling this more than once is harmless: a value that is already a bundle is left as it is.
     */
    public final void ensureBundle() {
        Object current = this.value;
        if (current instanceof ValueBundle) {
            return;
        }
        ValueBundle bundle = new ValueBundle();
        this.value = bundle;
        // keep the single value under the primary key
        if (current != null) {
            // Without this step, promotion would drop the single value. A null value yields an
            // empty bundle.
            bundle.put(primaryKey(), (String) current);
        }
    }

    @Override
    public final StateItem put(String key, String value) {
        // Only the primary key keeps the single-value form. For example, put(primaryKey(), "a")
        // followed by put("x", "b") promotes the value to a bundle holding both entries.
        if (!(this.value instanceof ValueBundle) && key.equals(primaryKey())) {
            this.value = value;
            return (StateItem) this;
        } else {
            ensureBundle();
            return super.put(key, value);
        }
    }

    @Override
    public final String get(String key) {
        FeatureFlags.checkObjectNotNull(key);
        if (this.value instanceof ValueBundle) {
            return super.get(key);
        } else if (key.equals(primaryKey())) {
            return (String) this.value;
        } else {
            // In single-value form, any key other than the primary one reads as an empty string,
            // not null.
            return "";
        }
    }

    @Override
    public final String getBase() {
        // With no parent, the base is the empty string.
        return ((this.parent != null ? 1 : 0) != 0) ? this.parent.getBase() : "";
    }

    @Override
    public final StateItem copyWith(StateItem newItem) {
        SessionBundleValue copy = (SessionBundleValue) super.copyWith(newItem);
        if (this.value instanceof ValueBundle) {
            // In bundle form, the copy gets a clone of this bundle instead of the same reference.
            copy.value = ((ValueBundle) this.value).clone();
        }
        return copy;
    }

    public final String getStringValue() {
        return get(primaryKey());
    }

    @Override
    public final boolean hasKey(String key) {
        // Even a read promotes the value to bundle form here, as a side effect.
        ensureBundle();
        return super.hasKey(key);
    }

    @Override
    public final String lookup(String key) {
        ensureBundle();
        return super.lookup(key);
    }

    @Override
    public final ValueBundle getBundle() {
        ensureBundle();
        return (ValueBundle) this.value;
    }

    @Override
    public final boolean hasBundle() {
        return this.value instanceof ValueBundle;
    }

    @Override
    public final int childCount() {
        return 0;
    }

    @Override
    public final StateItem self() {
        return (StateItem) this;
    }

    @Override
    public final List children() {
        return EMPTY_ITEMS;
    }
}
