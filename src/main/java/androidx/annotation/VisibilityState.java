/*
 * Maps View visibility constants to four states and applies a state back to a view. ofView reads
 * the view's alpha and visibility, and fromVisibility converts the constant. applyToView either
 * sets the matching constant or, for REMOVED, detaches the view from its parent.
 */
package androidx.annotation;

import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

public enum VisibilityState {
   REMOVED,
   VISIBLE,
   GONE,
   INVISIBLE;

   public static VisibilityState fromVisibility(int visibility) {
      // Accepts View.VISIBLE (0), INVISIBLE (4) and GONE (8); any other value throws
      // IllegalArgumentException, and no value maps to REMOVED.
      if (visibility != 0) {
         if (visibility != 4) {
            if (visibility == 8) {
               return GONE;
            } else {
               throw new IllegalArgumentException(StringUtils.format("Unknown visibility ", visibility));
            }
         } else {
            return INVISIBLE;
         }
      } else {
         return VISIBLE;
      }
   }

   public static VisibilityState ofView(View view) {
      float alpha = view.getAlpha();
      VisibilityState state;
      // A view with visibility 0 but alpha 0 counts as INVISIBLE, not VISIBLE.
      if (alpha == 0.0F && view.getVisibility() == 0) {
         state = INVISIBLE;
      } else {
         state = fromVisibility(view.getVisibility());
      }

      return state;
   }

   public final void applyToView(View view) {
      int ordinal = this.ordinal();
      // Branches on ordinal, so reordering the constants would change which branch each state
      // takes.
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               if (ordinal == 3) {
                  if (RequestManager.isLoggable(2)) {
                     Objects.toString(view);
                  }

                  view.setVisibility(4);
               }
            } else {
               if (RequestManager.isLoggable(2)) {
                  Objects.toString(view);
               }

               view.setVisibility(8);
            }
         } else {
            if (RequestManager.isLoggable(2)) {
               Objects.toString(view);
            }

            view.setVisibility(0);
         }
      } else {
         // REMOVED leaves visibility unchanged and only detaches the view. A view without a parent
         // is left alone, and the cast requires the parent to be a ViewGroup.
         ViewGroup parent = (ViewGroup)view.getParent();
         if (parent != null) {
            if (RequestManager.isLoggable(2)) {
               view.toString();
               parent.toString();
            }

            parent.removeView(view);
         }
      }

   }
}
