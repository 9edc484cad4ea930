/*
 * Relays check changes on a Chip: each change goes first to the chip's MaterialCheckable listener
 * and then to its CompoundButton listener, and any listener that is null is skipped.
 */
package androidx.annotation;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;

public final class ChipCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final Chip chip;

   public ChipCheckListener(Chip chip) {
      this.chip = chip;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      Chip owner = this.chip;
      MaterialCheckable.OnCheckedChangeListener internalListener = owner.a_10;
      if (internalListener != null) {
         // This listener receives the chip itself, while the second one receives the button that
         // raised the event.
         internalListener.onCheckedChanged(owner, checked);
      }

      CompoundButton.OnCheckedChangeListener listener = owner.a_8;
      if (listener != null) {
         listener.onCheckedChanged(button, checked);
      }

   }
}
