/*
 * Parcelable snapshot of a clock setting: a start hour and minute, two counted int arrays, three
 * flags and a list of ClockItem entries. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them. Each array is written only when its count is positive, so a
 * count of zero or less leaves that array null after reading.
 */
package androidx.annotation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ClockState implements Parcelable {
    public static final Parcelable.Creator<ClockState> CREATOR = new ParcelFactory(22);
    public int startHour;
    public int startMinute;
    public int firstCount;
    public int[] firstValues;
    public int secondCount;
    public int[] secondValues;
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public List items;

    public ClockState() {
    }

    public ClockState(Parcel parcel) {
        this.startHour = parcel.readInt();
        this.startMinute = parcel.readInt();
        // The count precedes the array so the buffer can be sized before readIntArray fills it.
        int count = parcel.readInt();
        this.firstCount = count;
        if (count > 0) {
            this.firstValues = new int[count];
            parcel.readIntArray(this.firstValues);
        }

        count = parcel.readInt();
        this.secondCount = count;
        if (count > 0) {
            this.secondValues = new int[count];
            parcel.readIntArray(this.secondValues);
        }
        // Flags travel as ints, and only 1 reads as true.
        this.flagA = parcel.readInt() == 1;
        this.flagB = parcel.readInt() == 1;
        this.flagC = parcel.readInt() == 1;
        // ClockItem's class loader lets readArrayList rebuild the list entries.
        this.items = parcel.readArrayList(ClockItem.class.getClassLoader());
    }

    /**
     * Copies field by field; the arrays and list are shared by reference with the source, not
     * duplicated.
     */
    public ClockState(ClockState other) {
        this.firstCount = other.firstCount;
        this.startHour = other.startHour;
        this.startMinute = other.startMinute;
        this.firstValues = other.firstValues;
        this.secondCount = other.secondCount;
        this.secondValues = other.secondValues;
        this.flagA = other.flagA;
        this.flagB = other.flagB;
        this.flagC = other.flagC;
        this.items = other.items;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.startHour);
        parcel.writeInt(this.startMinute);
        parcel.writeInt(this.firstCount);
        if (this.firstCount > 0) {
            parcel.writeIntArray(this.firstValues);
        }

        parcel.writeInt(this.secondCount);
        if (this.secondCount > 0) {
            parcel.writeIntArray(this.secondValues);
        }

        // Written as 1 or 0 to match the reader's test for 1.
        byte value;
        if (this.flagA) {
            value = 1;
        } else {
            value = 0;
        }

        parcel.writeInt(value);
        if (this.flagB) {
            value = 1;
        } else {
            value = 0;
        }

        parcel.writeInt(value);
        if (this.flagC) {
            value = 1;
        } else {
            value = 0;
        }

        parcel.writeInt(value);
        parcel.writeList(this.items);
    }
}
