/*
 * Saved-state Parcelable built on c that carries one nested Parcelable after the parent's state,
 * and is created from a Parcel through the ha0 creator.
 */
package androidx.annotation;

import android.os.Parcel;
import android.os.Parcelable;

public final class d70 extends c {

    public static final Parcelable.Creator<d70> CREATOR = new ha0(4);
    public Parcelable savedState;


    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(superState, i);
        parcel.writeParcelable(savedState, 0);
    }

    public d70(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Read after super has consumed the parent's part, matching writeToParcel, which writes
        // superState before savedState. When no class loader is given, t60's loader is used.
        savedState = parcel.readParcelable(classLoader == null ? t60.class.getClassLoader() : classLoader);
    }

    public d70(Parcelable parcelable) {
        super(parcelable);
    }
}
