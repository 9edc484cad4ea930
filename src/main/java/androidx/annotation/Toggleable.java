/*
 * Interface for objects that report both a checked and an enabled state.
 */
package androidx.annotation;

public interface Toggleable {
  boolean isChecked();

  boolean isEnabled();
}
