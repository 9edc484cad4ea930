/*
 * Popup dismiss listener whose kind b picks the reaction: 0 calls d() on the target as a t10; any
 * other kind casts the target to r8 and calls a() on its f field as an f50, skipping a null f.
 */
package androidx.annotation;

import android.widget.PopupWindow;

public final class r10 implements PopupWindow.OnDismissListener {
   // Selects how the wrapped target is notified.
   public final int b;
   public final Object a;

   @Override  // android.widget.PopupWindow.OnDismissListener
   public final void onDismiss() {
      switch(this.b) {
         case 0: {
            ((t10)this.a).d();
            return;
         }
         default: {
            f50 listener = (f50)((r8)this.a).f;
            if(listener != null) {
               listener.a();
            }

            return;
         }
      }
   }

   public r10(Object target, int kind) {
      super();
      this.b = kind;
      this.a = target;
   }
}
