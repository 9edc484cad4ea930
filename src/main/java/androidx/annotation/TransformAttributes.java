/*
 * Reads view transform attributes from XML into public fields: rotation, scale, pivot,
 * translation, elevation and a resource id. attrIndexMap turns each styleable index from the
 * TypedArray into a case number, and load switches on it to pick the getter and field. The current
 * field value is passed as the default, so attributes that are absent keep their initial values.
 */
package androidx.annotation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

public final class TransformAttributes {
   public static SparseIntArray attrIndexMap;
   /**
    * NaN is the pivot value until load reads a dimension for it.
    */
   public float pivotX = Float.NaN;
   public float pivotY = Float.NaN;
   public float rotation = 0.0F;
   public float rotationX = 0.0F;
   public float rotationY = 0.0F;
   public int resourceId;
   public float scaleX = 1.0F;
   public float scaleY = 1.0F;
   public float translationX;
   public float translationY;
   public float translationZ;
   public boolean elevationSet;
   public float elevation;

   static {
      // Keys are indices into CryptoUtils.styleable and values are case labels in load. For
      // example, index 6 maps to case 1 (rotation) and index 0 to case 6 (pivotX).
      SparseIntArray map = new SparseIntArray();
      attrIndexMap = map;
      map.append(6, 1);
      attrIndexMap.append(7, 2);
      attrIndexMap.append(8, 3);
      attrIndexMap.append(4, 4);
      attrIndexMap.append(5, 5);
      attrIndexMap.append(0, 6);
      attrIndexMap.append(1, 7);
      attrIndexMap.append(2, 8);
      attrIndexMap.append(3, 9);
      attrIndexMap.append(9, 10);
      attrIndexMap.append(10, 11);
      attrIndexMap.append(11, 12);
   }

   public TransformAttributes() {
      this.translationX = 0.0F;
      this.translationY = 0.0F;
      this.translationZ = 0.0F;
      this.resourceId = -1;
      this.elevationSet = false;
      this.elevation = 0.0F;
   }

   public final void load(Context context, AttributeSet set) {
      TypedArray array = context.obtainStyledAttributes(set, CryptoUtils.styleable);
      int indexCount = array.getIndexCount();

      for(int i = 0; i < indexCount; ++i) {
         // getIndex covers only attributes that have values, so fields for the rest stay
         // untouched. An index missing from the map gets 0 from SparseIntArray.get and matches no
         // case.
         int index = array.getIndex(i);
         switch(attrIndexMap.get(index)) {
         case 1:
            this.rotation = array.getFloat(index, this.rotation);
            break;
         case 2:
            this.rotationX = array.getFloat(index, this.rotationX);
            break;
         case 3:
            this.rotationY = array.getFloat(index, this.rotationY);
            break;
         case 4:
            this.scaleX = array.getFloat(index, this.scaleX);
            break;
         case 5:
            this.scaleY = array.getFloat(index, this.scaleY);
            break;
         case 6:
            // getDimension converts to pixels, while the rotation and scale cases read plain
            // floats.
            this.pivotX = array.getDimension(index, this.pivotX);
            break;
         case 7:
            this.pivotY = array.getDimension(index, this.pivotY);
            break;
         case 8:
            this.translationX = array.getDimension(index, this.translationX);
            break;
         case 9:
            this.translationY = array.getDimension(index, this.translationY);
            break;
         case 10:
            this.translationZ = array.getDimension(index, this.translationZ);
            break;
         case 11:
            // elevationSet records that elevation was given, because its value alone cannot tell
            // an explicit 0 from the default.
            this.elevationSet = true;
            this.elevation = array.getDimension(index, this.elevation);
            break;
         case 12:
            this.resourceId = ResourceIdReader.readResourceId(array, index, this.resourceId);
         }
      }

      // Returns the TypedArray for reuse; it must not be read after this.
      array.recycle();
   }
}
