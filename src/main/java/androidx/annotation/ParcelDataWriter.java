/*
 * Writes and navigates keyed fields in a Parcel. Each field is framed by beginField as an int size
 * slot followed by its int key. finishField later back-patches the slot with the byte distance
 * from the slot to the current write position. seekField reads those frames, jumping size bytes at
 * a time until it reaches the wanted key. createChild opens a nested writer at the current data
 * position that shares the three caches and indents the prefix by two spaces.
 */
package androidx.annotation;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelDataWriter extends ParcelWriter {
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    /**
     * Read cursor for seekField, kept within startPosition to endPosition and advanced by each
     * field's stored size.
     */
    public int position;
    public final String prefix;
    /**
     * A value of -1 means no field is open, so finishField has nothing to patch.
     */
    public int currentKey;
    public int nextKey;
    /**
     * Maps each field key to the parcel position of its size slot.
     */
    public final SparseIntArray offsets;

    public ParcelDataWriter(Parcel parcel, int startPosition, int endPosition, String prefix, AnimatorCollection collection1, AnimatorCollection collection2, AnimatorCollection collection3) {
        super(collection1, collection2, collection3);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.prefix = prefix;
        this.currentKey = -1;
        this.nextKey = -1;
        this.offsets = new SparseIntArray();
    }

    // Creates a writer for a nested section starting at the current position
    @Override
    public final ParcelWriter createChild() {
        int currentPos = this.parcel.dataPosition();
        int currentPosition = this.position;
        int endPos = this.endPosition;
        
        // While this writer's cursor has not moved, the child shares its end; once it has moved,
        // the child ends at the cursor.
        int nestedEnd = (currentPosition == this.startPosition) ? endPos : currentPosition;
        
        // Nested prefix gets two extra spaces
        String newPrefix = StringConcat.concat(new StringBuilder(), this.prefix, "  ");
        
        AnimatorCollection col0 = primaryCache;
        AnimatorCollection col1 = secondaryCache;
        AnimatorCollection col2 = tertiaryCache;

        return new ParcelDataWriter(this.parcel, currentPos, nestedEnd, newPrefix, col0, col1, col2);
    }

    // Writes the size of the current field at its stored offset
    @Override
    public final void finishField() {
        int keyObj = this.currentKey;
        if (0 <= keyObj) {
            SparseIntArray offsets = this.offsets;
            int prevPos = offsets.get(keyObj);
            
            int currentPos = this.parcel.dataPosition();
            // For example, a field begun at 100 with the write position now at 140 gets 40 written
            // at 100; the write position then returns to 140. The size counts the 8-byte header as
            // well.
            this.parcel.setDataPosition(prevPos);
            
            // Write size difference: (currentPos - prevPos)
            this.parcel.writeInt(currentPos - prevPos);
            this.parcel.setDataPosition(currentPos);
        }
    }

    // Skips ahead field by field until the given key is found
    @Override
    public final boolean seekField(int key) {
        while (true) {
            int currentLoopPos = this.position;
            int endLoop = this.endPosition;
            
            // At the end bound, no more frames can be read, so only the last key seen decides the
            // result.
            if (currentLoopPos >= endLoop) {
                return (this.nextKey == key);
            }

            int nextK = this.nextKey;
            
            if (nextK == key) {
                return true;
            }
            
            // Keys are compared by their string form
            String nextStr = String.valueOf(nextK);
            // The order is lexicographic, not numeric: with nextKey 10 and key 9, "10" sorts
            // before "9", so scanning continues past 10.
            String keyStr = String.valueOf(key);
            int compareResult = nextStr.compareTo(keyStr);

            // Stops with false as soon as the next key sorts after the requested one.
            if (compareResult > 0) {
                return false;
            } else {
                Parcel parcel1 = this.parcel;
                parcel1.setDataPosition(this.position);
                // Reads the size and key of the frame at position, then jumps position by that
                // size to the next frame.
                int readInt = parcel1.readInt();
                this.nextKey = parcel1.readInt();
                this.position += readInt;
            }
        }
    }

    @Override
    public final void beginField(int type) {
        // The previous field is closed first, so fields are written one after another and never
        // nested within one writer.
        this.finishField();
        this.currentKey = type;
        SparseIntArray offsets = this.offsets;
        offsets.put(type, this.parcel.dataPosition());
        // Placeholder for the size, which finishField overwrites once the field's data has been
        // written.
        this.writeInt(0); 
        this.writeInt(type); 
    }

    @Override
    public final void writeInt(int value) {
        Parcel parcel1 = this.parcel;
        parcel1.writeInt(value);
    }

    @Override
    public final void writeString(String value) {
        Parcel parcel1 = this.parcel;
        parcel1.writeString(value);
    }
	
	/**
	 * Covers the parcel from its current data position to its data size, with an empty prefix and
	 * three new caches.
	 */
	public ParcelDataWriter(Parcel paramParcel) { 
        this(paramParcel, paramParcel.dataPosition(), paramParcel.dataSize(), "", new AnimatorCollection(), new AnimatorCollection(), new AnimatorCollection());
    }

}
