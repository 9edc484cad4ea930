/*
 * Chooses one sj value once, at class load, and keeps it in a. It uses fz.a when the system
 * property kotlinx.coroutines.main.delay reads true and fz.a is an sj, and si.a otherwise.
 */
package androidx.annotation;

public abstract class ti {

   public static final sj a;


   static {
      sj dispatcher;
      if(db0.getSystemPropertyBoolean("kotlinx.coroutines.main.delay", false)) {
         vi dispatchers = fk.a;
         dz mainDispatcher = fz.a;
         ys immediateDispatcher = ((ys)mainDispatcher).a_3;
         if(mainDispatcher instanceof sj) {
            dispatcher = (sj)mainDispatcher;
         } else {
            dispatcher = si.a;
         }
      } else {
         dispatcher = si.a;
      }

      a = dispatcher;
   }
}
