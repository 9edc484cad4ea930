package androidx.annotation;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Root of the clock window: the background (bw.a_12) and the content (bw.a_7) are laid over each
 * other in it.
 */
public class ke extends RelativeLayout {
    public ke(Context context) {
        super(context);
    }
}
