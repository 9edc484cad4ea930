package androidx.annotation;

/**
 * Holds one shared instance, created when the class loads.
 */
public final class r20 extends mo0 {
   public static final r20 a;

   static {
      a = new r20();
   }

   public r20() {
      super();
   }
}
