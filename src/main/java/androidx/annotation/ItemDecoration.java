/*
 * Base item decoration whose drawing hooks do nothing and whose getItemOffsets reports zero on
 * every side.
 */
package androidx.annotation;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemDecoration {

    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent) {
    }

    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent) {

    }

    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent) {
        // The cast requires each child to carry RecyclerLayoutParams, and validate is called on
        // them before the zeroed offsets are written.
        RecyclerLayoutParams params = (RecyclerLayoutParams) view.getLayoutParams();
        params.validate();
        outRect.set(0, 0, 0, 0);

    }
}
