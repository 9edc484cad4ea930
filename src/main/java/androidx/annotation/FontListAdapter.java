/*
 * Lists font names from ActivityMain.fontNames as numbered rows and, while doing so, loads each
 * row's font into the shared static ActivityMain.clockTypeface. getItem does the loading: four
 * fixed system names map to built-in typefaces, and any other name is loaded from assets, the app
 * font directory or the fonts directory, as bw.I_2 selects. getDropDownView relies on ArrayAdapter
 * filling the row through getItem, so the typeface it applies afterwards is the one just loaded
 * for that row. Failures inside the try blocks are swallowed, leaving the previous typeface or
 * returning a null view.
 */
package androidx.annotation;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.telvinia.megaclock.activity.ActivityMain;

public final class FontListAdapter extends ArrayAdapter
{
    public final ActivityMain activity;

    /**
     * The list sets ArrayAdapter's row count, while labels are read from ActivityMain.fontNames by
     * the same index, so both must stay aligned in length and order.
     */
    public FontListAdapter(ActivityMain activitymain, Context context, List list)
    {
        super(context, 0x7f0d00ad, list);
        activity = activitymain;
    }

    @Override
    public final Object getItem(int i) {
        Objects.requireNonNull(activity);
        try {
            // Names are compared ignoring case, so "system serif" also selects the built-in serif
            // typeface; any other name is treated as a file whose source depends on bw.I_2, and a
            // bw.I_2 outside 0 to 2 leaves clockTypeface unchanged.
            if((ActivityMain.fontNames.get(i)).equalsIgnoreCase("System normal bold"))
                ActivityMain.clockTypeface = Typeface.DEFAULT_BOLD;
            else
            if((ActivityMain.fontNames.get(i)).equalsIgnoreCase("System sans serif"))
                ActivityMain.clockTypeface = Typeface.SANS_SERIF;
            else
            if((ActivityMain.fontNames.get(i)).equalsIgnoreCase("System serif"))
                ActivityMain.clockTypeface = Typeface.SERIF;
            else
            if((ActivityMain.fontNames.get(i)).equalsIgnoreCase("System monospace"))
                ActivityMain.clockTypeface = Typeface.MONOSPACE;
            else
            if(bw.I_2 == 0)
            {
                AssetManager assetmanager = activity.getAssets();
                // Asset fonts are looked up under the fonts/ folder, e.g. "Clock.otf" becomes
                // "fonts/Clock.otf".
                String s = (new StringBuilder()).append("fonts/").append(ActivityMain.fontNames.get(i)).toString();
                ActivityMain.clockTypeface = Typeface.createFromAsset(assetmanager, s);
            } else
            if(bw.I_2 == 1)
            {
                File file1 = new File(ActivityMain.appFontDir.getPath(), ActivityMain.fontNames.get(i));
                try
                {
                    ActivityMain.clockTypeface = Typeface.createFromFile(file1);
                }
                catch(Exception exception0)
                {
                    // When the file cannot be loaded, the typeface stays as it was and the font
                    // settings are saved.
                    activity.saveFontSettings();
                }
            } else
            if(bw.I_2 == 2)
            {
                File file = new File(ActivityMain.fontsDir.getPath(), ActivityMain.fontNames.get(i));
                try
                {
                    ActivityMain.clockTypeface = Typeface.createFromFile(file);
                }
                catch(Exception exception)
                {
                    activity.saveFontSettings();
                    // Unlike source 1, a failed load from the fonts directory also shows a short
                    // toast (duration 0) with a string resource.
                    ActivityMain.showToast(activity.getApplicationContext(), activity.getResources().getString(0x7f130066), 0);
                }
            }
        }
        catch(Exception exception1) { }
        // The label is built even if loading failed: position 0 holding "Clock.otf" gives "1.
        // Clock"; an index past fontNames throws here, outside the try.
        return (new StringBuilder()).append(i + 1).append(". ")
                .append((ActivityMain.fontNames.get(i)).replace(".ttf", "").replace(".otf", ""))
                .toString();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        TextView textview = null;
        try {
            textview = (TextView)super.getView(i, view, viewgroup);
        }
        catch(Exception exception)
        {
            // If the base class cannot build or cast the row, bw.J_2 is reset and null is returned
            // instead of a view.
            bw.J_2 = 0;
        }
        return textview;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewgroup) {
        TextView textview = null;
        String s;
        StringBuilder stringbuilder;
        // The location suffix is added only when bw.F_2 is set and WeatherData.locationWeather is
        // non-empty, joined by bw.nbspString.
        if(bw.F_2 && !WeatherData.locationWeather.equals(""))
            s = (new StringBuilder()).append(bw.nbspString).append(WeatherData.locationWeather).toString();
        else
            s = "";
        try
        {
            stringbuilder = new StringBuilder();
            String s1 = stringbuilder.append(i + 1).append(". ").append(ActivityMain.fontNames.get(i)).toString()
                    .replace(".ttf", "")
                    .replace(".otf", "");
            stringbuilder = new StringBuilder();
            // Sample digits let the row preview the font, e.g. "1. Clock 0123456789" followed by
            // any location suffix.
            String s2 = stringbuilder.append(s1)
                    .append(" 0123456789")
                    .append(s)
                    .toString();
            // ArrayAdapter fills the row by calling getItem for this position, which loads that
            // font into clockTypeface, so this call must come before setTypeface; the text it set
            // is then replaced.
            textview = (TextView)super.getDropDownView(i, view, viewgroup);
            textview.setTypeface(ActivityMain.clockTypeface);
            textview.setText(s2);
        }
        catch(Exception exception) { }
        return textview;
    }
}
