/*
 * TextLayoutStrategy that copies the TextView's text-direction heuristic onto a StaticLayout
 * builder and reports horizontal scrollability straight from the view.
 */
package androidx.annotation;

import android.text.StaticLayout;
import android.widget.TextView;

public final class StaticLayoutFactoryImpl extends TextLayoutStrategy {
   @Override
   public void applyTextDirection(StaticLayout.Builder builder, TextView view) {
      builder.setTextDirection(view.getTextDirectionHeuristic());
   }

   @Override
   public boolean isHorizontallyScrollable(TextView view) {
      return view.isHorizontallyScrollable();
   }
}
