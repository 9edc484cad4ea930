/*
 * Client-side Binder proxy for the licensing service interface. o0 writes the interface token, a
 * long, a string and a callback binder into a pooled Parcel, then sends them on the wrapped
 * IBinder as transaction code 1 with the one-way flag. asBinder returns that same binder.
 */
package androidx.annotation;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.vending.licensing.ILicensingService;

public final class ev implements ILicensingService {
    public IBinder a;

    public ev(IBinder iBinder) {
        this.a = iBinder;
    }

    @Override
    public final void o0(long j, String str, dv remoteCallbackInterface) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.android.vending.licensing.ILicensingService");
            obtain.writeLong(j);
            obtain.writeString(str);
            // The callback must be a cv; any other dv implementation throws ClassCastException
            // before the transaction is sent.
            obtain.writeStrongBinder((cv) remoteCallbackInterface);
            // One-way call (flag 1); the result is not used.
            if (!this.a.transact(1, obtain, null, 1)) {
                int ignored = fv.a;
            }
        } finally {
            // Recycling happens in finally, so the pooled Parcel is returned even when transact
            // throws RemoteException.
            obtain.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.a;
    }
}
