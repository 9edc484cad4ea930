/*
 * An ArrayAdapter for row_dynamic rows whose count and items come from the static
 * ActivityMain.itemList rather than from the adapter's own storage, with filtering handed to hi.
 */
package androidx.annotation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.activity.ActivityMain;

public final class w6 extends ArrayAdapter {
    public Object a;
    public final Object b;

    public w6(ActivityMain activityMain, Context context) {
        super(context, R.layout.row_dynamic);
        this.b = activityMain;
        this.a = context;
    }

    @Override
    public final int getCount() {
        // Gives zero when the list is null or empty, or if reading it throws.
        try {
            if (ActivityMain.itemList != null) {
                if (ActivityMain.itemList.size() > 0) {
                    return ActivityMain.itemList.size();
                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public final Filter getFilter() {
        return new hi(this);
    }

    @Override
    public final Object getItem(int i) {
        // A single space comes back for an index out of range or a null list, instead of an
        // exception reaching the list view.
        String str = " ";
        try {
            str = ActivityMain.itemList.get(i);
            return str;
        } catch (Exception ignored) {
            return str;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        return super.getView(i, view, viewGroup);
    }
}
