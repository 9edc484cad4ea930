package androidx.annotation;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The clock's content container inside the window root: it holds the clock rows (or the
 * single-row flex box) and carries the margins the background is drawn around. bw hands it and
 * its content one layout params object; a LinearLayout gives the content its own copy, where a
 * RelativeLayout would write the content's place into the window root's record of this container.
 */
public class za0 extends LinearLayout {
    /**
     * Keep this a LinearLayout: bw shares one params object between it and its content.
     */
    public za0(Context context) {
        super(context);
    }
}
