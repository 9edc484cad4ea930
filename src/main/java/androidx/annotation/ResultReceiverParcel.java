/*
 * Parcels a result-receiver binder. Reading uses the same-process ResultReceiverInterface when
 * queryLocalInterface finds one, and otherwise wraps the binder in a ResultReceiverProxy. Writing
 * creates a ResultReceiverStub around this object on first use and writes its binder.
 */
package androidx.annotation;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiverParcel implements Parcelable {
   public static final Creator<ResultReceiverParcel> CREATOR = new ResultCreator(9);
   public ResultReceiverInterface resultReceiver;

   public ResultReceiverParcel(Parcel parcel) {
      IBinder binder = parcel.readStrongBinder();
      ResultReceiverInterface receiver;
      // A null binder in the parcel yields a null receiver.
      if (binder == null) {
         receiver = null;
      } else {
         IInterface local = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
         receiver = local != null && local instanceof ResultReceiverInterface ? (ResultReceiverInterface) local : new ResultReceiverProxy(binder);
      }
      this.resultReceiver = receiver;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   /**
    * Does nothing here; the class is not final, so a subclass can override this to handle results.
    */
   public void onReceiveResult(int resultCode, Bundle resultData) {
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Synchronized so that concurrent writes create at most one stub and all write the same
      // binder.
      synchronized(this) {
         if (this.resultReceiver == null) {
            this.resultReceiver = new ResultReceiverStub(this);
         }
         parcel.writeStrongBinder(this.resultReceiver.asBinder());
      }
   }
}
