/*
 * Carries one boolean through a view's saved-state Parcel. It is written after the superclass
 * state as a single byte and read back in the same order.
 */
package androidx.annotation;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class BooleanSavedState extends View.BaseSavedState {
   public static final Creator<BooleanSavedState> CREATOR = new ResultCreator(13);
   public boolean checked;

   public BooleanSavedState(Parcel parcel) {
      super(parcel);
      // Any nonzero byte reads as true. This read must follow super(parcel) to match the order
      // used in writeToParcel.
      this.checked = parcel.readByte() != 0;
   }

   public BooleanSavedState(Parcelable superState) {
      super(superState);
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      parcel.writeByte((byte) (this.checked ? 1 : 0));
   }
}
