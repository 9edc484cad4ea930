package androidx.annotation;

import android.widget.TextView;

/**
 * Tag of an app list row (AppListAdapter): the view that shows the app's path.
 */
public final class AppViewHolder {
    /**
     * The field is not final, so it is assigned after the holder is created.
     */
    public TextView pathView;
}
