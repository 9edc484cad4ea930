/*
 * Read-only view of a toggle's checked and indeterminate flags.
 */
package androidx.annotation;

public interface ToggleState {
    boolean isChecked();

    boolean isIndeterminate();
}
