/*
 * Item click listener with b choosing the target. Case 0 passes the position to y6's d listener
 * with a7's a_14, then dismisses a_14 unless y6's b_4 is set. Any other value selects the row on
 * n9's a_15, clicks it through a_15 with the adapter's item id when a listener exists, and always
 * dismisses the n9.
 */
package androidx.annotation;

import android.view.View;
import android.widget.AdapterView;

public final class x6 implements AdapterView.OnItemClickListener {
    public final int b;
    public final Object b_2;
    public final Object a;

    public x6(Object obj, Object obj2, int i) {
        this.b = i;
        this.b_2 = obj;
        this.a = obj2;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (this.b) {
            case 0:
                ((y6) this.b_2).d.onClick(((a7) this.a).a_14, position);
                if (!((y6) this.b_2).b_4) {
                    ((a7) this.a).a_14.dismiss();
                    return;
                }
                return;
            default:
                ((n9) this.b_2).a_15.setSelection(position);
                if (((n9) this.b_2).a_15.getOnItemClickListener() != null) {
                    n9 popup = (n9) this.b_2;
                    popup.a_15.performItemClick(view, position, popup.b.getItemId(position));
                }
                ((n9) this.b_2).dismiss();
                return;
        }
    }
}
