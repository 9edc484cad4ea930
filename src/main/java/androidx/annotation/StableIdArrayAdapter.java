package androidx.annotation;

import android.content.Context;
import android.widget.ArrayAdapter;
import java.util.ArrayList;

public final class StableIdArrayAdapter extends ArrayAdapter
{
   /**
    * The adapter starts with an empty list; the text view id 0x1020014 is used as given.
    */
   public StableIdArrayAdapter(Context context, int i)
    {
        super(context, i, 0x1020014, new ArrayList());
    }

    @Override
    public final long getItemId(int i) {
        // The position serves as the id, so ids stay stable only while items keep their positions.
        return (long)i;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
