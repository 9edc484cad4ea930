/*
 * Helpers that accept a drop. Each one asks the activity for drag-and-drop permissions for the
 * event, wraps the event's clip data in a compat builder chosen by SDK level (API 31 or higher
 * versus older), passes 3 as the second argument, and hands the built payload to
 * ViewCompatHelper.performReceiveContent. The TextView variant first moves the selection to the
 * character offset under the drop point.
 */
package androidx.annotation;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

public abstract class DragAndDropHelper {
   public static boolean handleDropOnTextView(DragEvent event, TextView view, Activity activity) {
      activity.requestDragAndDropPermissions(event);
      int offset = view.getOffsetForPosition(event.getX(), event.getY());
      // The batch edit groups the selection change and the insertion, and the finally block ends
      // it even if receiving the content throws.
      view.beginBatchEdit();

      try {
         // The cast requires the view's text to be a Spannable.
         Selection.setSelection((Spannable) view.getText(), offset);
         ClipData clipData = event.getClipData();
         ViewCompatHelper.performReceiveContent(view, (Build.VERSION.SDK_INT >= 31 ? new ClipDataCompatApi31(clipData, 3) : new ClipDataCompatLegacy(clipData, 3)).build());
      } finally {
         view.endBatchEdit();
      }

      // Returns true whenever it returns normally, so the drop is reported as handled.
      return true;
   }

   public static boolean handleDropOnView(DragEvent event, View view, Activity activity) {
      activity.requestDragAndDropPermissions(event);
      ClipData clipData = event.getClipData();
      ViewCompatHelper.performReceiveContent(view, (Build.VERSION.SDK_INT >= 31 ? new ClipDataCompatApi31(clipData, 3) : new ClipDataCompatLegacy(clipData, 3)).build());
      return true;
   }
}
