package androidx.annotation;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The clock's content container inside the window root: it holds the clock rows (or the
 * single-row flex box) and carries the margins the background is drawn around.
 */
public class za0 extends RelativeLayout {
    public za0(Context context) {
        super(context);
    }
}
