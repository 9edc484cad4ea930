/*
 * Keeps static source lists and maps numeric readings to character-reference strings. b fills a_2
 * and b from lines split at a marker, falls back to resource defaults, and then sets f and e from
 * the lists' second entries. c picks a string from an id, sunrise and sunset times and partOfDay.
 * d works from a direction in degrees in the style set by bw.e_2, and e from a value in the style
 * set by bw.d.
 */
package androidx.annotation;

import org.telvinia.megaclock.R;
import android.content.Context;

import com.stringcare.library.SC;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

import org.telvinia.megaclock.service.MegaClockService;

public abstract class ps {
    /**
     * The last Context obtained by a(). It keeps its old value when a lookup throws.
     */
    public static Context a;
    /**
     * b replaces a_2 and this list with new ones on every call, so earlier entries are discarded.
     */
    public static ArrayList<String> a_2;
    public static ArrayList<String> b;
    /**
     * These three are read when ps first initializes, using the Context that a() returns at that
     * moment.
     */
    public static final String a_3 = SC.b(a().getResources().getString(2131951657));
    public static final String b_2 = SC.b(a().getResources().getString(2131952166));
    public static final String c = SC.b(a().getResources().getString(2131951906));

    public static int a_4 = 0;
    public static int b_3 = 0;

    public static boolean a_5 = false;

    public static String d = "";

    /**
     * Set by b from the second entry of list b, as f is from the second entry of a_2, each only
     * when that entry is non-empty.
     */
    public static String e = "";
    public static String f = "";

    public static int c_2 = 0;

    public static boolean b_4 = false;

    public static void b(Context context) {
        String sourceName = gb0.d(context, R.string.source_name);
        a_2 = new ArrayList<>();
        b = new ArrayList<>();

        // Classes and methods are resolved by name from string resources
        try {
            // The first class is built from sourceName, and one of its no-argument methods yields
            // an InputStream. A second class wraps that stream and is driven by two further
            // methods: one is cast to String for each line, and one is cast to boolean as the loop
            // test.
            Class sourceClass = Class.forName(SC.b(context.getResources().getString(2131952319)));
            Constructor sourceConstructor = sourceClass.getConstructor(String.class);
            Object sourceObject = sourceConstructor.newInstance(sourceName);
            Method sourceMethod = sourceClass.getMethod(SC.b(context.getResources().getString(2131952487)));
            InputStream in = (InputStream) sourceMethod.invoke(sourceObject);

            Class readerClass = Class.forName(SC.b(context.getResources().getString(2131952323)));
            Constructor readerConstructor = readerClass.getConstructor(InputStream.class);
            Object readerObject = readerConstructor.newInstance(in);
            Method readerMethodNext = readerClass.getMethod(SC.b(context.getResources().getString(2131952481)));
            Method readerMethodHasNext = readerClass.getMethod(SC.b(context.getResources().getString(2131952280)));


            while ((boolean) readerMethodHasNext.invoke(readerObject)) { // Read lines...
                // The marker line itself is stored in neither list, and draining the rest into b
                // also ends the outer loop. With M as the marker, the lines a, M, x, y give a_2 =
                // [a] and b = [x, y].
                String line = (String) readerMethodNext.invoke(readerObject);
                // Lines after the marker line go to the second list
                if (StringUtils2.isSameText(line, SC.b(context.getResources().getString(2131952408))))
                    while ((boolean) readerMethodHasNext.invoke(readerObject)) {
                        String valuesLine = (String) readerMethodNext.invoke(readerObject);
                        b.add(valuesLine);
                    }
                else
                    a_2.add(line);
            }
        } catch (Exception ignored) {
            // Fallback when the reflective read fails
            gb0.m(context, R.string.source_list_a_default_1, a_2);
            // Nothing clears the lists first, so entries read before the exception stay ahead of
            // these calls. a_2 gets four resource ids and b gets fourteen, with b's 3 to 6 passed
            // last.
            gb0.m(context, R.string.source_list_a_default_2, a_2);
            gb0.m(context, R.string.source_list_a_default_3, a_2);
            gb0.m(context, R.string.source_list_a_default_4, a_2);
            gb0.m(context, R.string.source_list_b_default_1, b);
            gb0.m(context, R.string.source_list_b_default_2, b);
            gb0.m(context, R.string.source_list_b_default_7, b);
            gb0.m(context, R.string.source_list_b_default_8, b);
            gb0.m(context, R.string.source_list_b_default_9, b);
            gb0.m(context, R.string.source_list_b_default_10, b);
            gb0.m(context, R.string.source_list_b_default_11, b);
            gb0.m(context, R.string.source_list_b_default_12, b);
            gb0.m(context, R.string.source_list_b_default_13, b);
            gb0.m(context, R.string.source_list_b_default_14, b);
            gb0.m(context, R.string.source_list_b_default_3, b);
            gb0.m(context, R.string.source_list_b_default_4, b);
            gb0.m(context, R.string.source_list_b_default_5, b);
            gb0.m(context, R.string.source_list_b_default_6, b);
        }

        // While MegaClockService.isUpdating is set, c_2, e and f are left unchanged.
        if (MegaClockService.isUpdating) return;
        c_2 = 0;
        // Index 1 is the second entry. An empty string there keeps the previous f or e.
        if (a_2 != null && b != null && a_2.size() != 0 && b.size() != 0) {
            if (!a_2.get(1).equals(""))
                f = a_2.get(1);
            if (!b.get(1).equals(""))
                e = b.get(1);
        }
    }

    /**
     * Refreshes the stored Context on each call. If the lookup throws, the previous value is
     * returned, and that value is null before any lookup has succeeded.
     */
    public static Context a() {
        try {
            a = db0.getAppContextReflectively();
        } catch (Exception ignored) {
        }
        return a;
    }

    /**
     * Branches on actualId / 100, checked in order. For example, 803 with partOfDay d gives
     * &#xf041;, 521 with an empty partOfDay falls to the closing checks and gives &#xf019;, and
     * 404 gives &#xf07b;.
     */
    @NonNull
    public static String c(int actualId, long sunrise, long sunset, String partOfDay) {
        int id = actualId / 100;
        // now comes from Date.getTime in milliseconds since the epoch, so sunrise and sunset must
        // use that unit. now equal to sunrise counts as inside the span, and equal to sunset as
        // outside.
        if (actualId == 800 && sunrise != 0 && sunset != 0) {
            Date currentDate = new Date();
            long now = currentDate.getTime();
            if (now >= sunrise && now < sunset) {
                return ("&#xf00d;");
            } else {
                return ("&#xf02e;");
            }
        } else if (id == 2 && !partOfDay.equals("")) {
            // 200 to 202 with a d and every id outside 210 to 221 all give &#xf01e;, so only 210
            // to 221 give a different string.
            if (actualId >= 200 && actualId <= 202 && partOfDay.contains("d"))
                return ("&#xf01e;");
            else if (actualId >= 210 && actualId <= 221)
                return ("&#xf016;");
            else return ("&#xf01e;");
        } else if (id == 3) {
            return ("&#xf01a;");
        } else if (id == 7 && !partOfDay.equals("")) {
            if (actualId == 781)
                return ("&#xf056;");
            else if (actualId == 771)
                return ("&#xf011;");
            else if (actualId == 731)
                return ("&#xf082;");
            else if (actualId == 751)
                return ("&#xf063;");
            else if (actualId == 711)
                return ("&#xf074;");
            else if (actualId == 721)
                return ("&#xf062;");
            else return ("&#xf014;");
        } else if (id == 8 && !partOfDay.equals("")) {
            // contains matches a d anywhere in partOfDay, which picks the first string for 800 and
            // 801; any other text picks the second.
            if (actualId == 800)
                if (partOfDay.contains("d"))
                    return ("&#xf00d;");
                else return ("&#xf02e;");
            else if (actualId == 801)
                if (partOfDay.contains("d"))
                    return ("&#xf002;");
                else return ("&#xf086;");
            else if (actualId == 802)
                return ("&#xf013;");
            else return ("&#xf041;");
        } else if (id == 5 && !partOfDay.equals("")) {
            if (actualId >= 500 && actualId <= 504)
                if (partOfDay.contains("d"))
                    return ("&#xf006;");
                else return ("&#xf029;");
            else if (actualId == 511)
                return ("&#xf017;");
            else return ("&#xf019;");
        } else if (id == 5)
            return ("&#xf019;");
        else if (id == 2)
            return ("&#xf01e;");
        else if (id == 6)
            return ("&#xf01b;");
        else if (id == 7)
            return ("&#xf014;");
        else if (id == 8)
            return ("&#xf041;");
        else return ("&#xf07b;");
    }

    /**
     * Splits wd into eight 45-degree sectors centred on 0, 45, 90 and so on; for example, 100
     * falls between 67.5 and 112.5. In styles 1 to 5, values above 337.5 or at most 22.5,
     * negatives included, take the first branch, so every wd returns there. Only another bw.e_2
     * reaches the final return.
     */
    public static String d(Context context, int wd) {
        if (bw.e_2 == 1) {
            if ((wd > 337.5) || (wd <= 22.5))
                return ("&#xf10e;");
            else if (wd > 292.5)
                return ("&#xf10d;");
            else if (wd > 247.5)
                return ("&#xf10c;");
            else if (wd > 202.5)
                return ("&#xf10b;");
            else if (wd > 157.5)
                return ("&#xf10a;");
            else if (wd > 112.5)
                return ("&#xf109;");
            else if (wd > 67.5)
                return ("&#xf110;");
            else if (wd > 22.5)
                return ("&#xf10f;");
        } else if (bw.e_2 == 2) {
            if ((wd > 337.5) || (wd <= 22.5))
                return ("&#xf044;");
            else if (wd > 292.5)
                return ("&#xf088;");
            else if (wd > 247.5)
                return ("&#xf04d;");
            else if (wd > 202.5)
                return ("&#xf057;");
            else if (wd > 157.5)
                return ("&#xf058;");
            else if (wd > 112.5)
                return ("&#xf087;");
            else if (wd > 67.5)
                return ("&#xf048;");
            else if (wd > 22.5)
                return ("&#xf043;");
        } else if (bw.e_2 == 3) {
            if ((wd > 337.5) || (wd <= 22.5))
                return ("&#xf0f3;");
            else if (wd > 292.5)
                return ("&#xf0f1;");
            else if (wd > 247.5)
                return ("&#xf0ed;");
            else if (wd > 202.5)
                return ("&#xf0ee;");
            else if (wd > 157.5)
                return ("&#xf0f0;");
            else if (wd > 112.5)
                return ("&#xf0ef;");
            else if (wd > 67.5)
                return ("&#xf0f4;");
            else if (wd > 22.5)
                return ("&#xf0f2;");
        } else if (bw.e_2 == 4) {
            if ((wd > 337.5) || (wd <= 22.5))
                return ("&#xf060;");
            else if (wd > 292.5)
                return ("&#xf05d;");
            else if (wd > 247.5)
                return ("&#xf059;");
            else if (wd > 202.5)
                return ("&#xf05a;");
            else if (wd > 157.5)
                return ("&#xf05c;");
            else if (wd > 112.5)
                return ("&#xf05b;");
            else if (wd > 67.5)
                return ("&#xf061;");
            else if (wd > 22.5)
                return ("&#xf05e;");
        } else if (bw.e_2 == 5) {
            // Style 5 returns localized compass string resources and is the only branch that uses
            // context.
            if ((wd > 337.5) || (wd <= 22.5))
                return (context.getResources().getString(R.string.compass_n));
            else if (wd > 292.5)
                return (context.getResources().getString(R.string.compass_nw));
            else if (wd > 247.5)
                return (context.getResources().getString(R.string.compass_w));
            else if (wd > 202.5)
                return (context.getResources().getString(R.string.compass_sw));
            else if (wd > 157.5)
                return (context.getResources().getString(R.string.compass_s));
            else if (wd > 112.5)
                return (context.getResources().getString(R.string.compass_se));
            else if (wd > 67.5)
                return (context.getResources().getString(R.string.compass_e));
            else if (wd > 22.5)
                return (context.getResources().getString(R.string.compass_ne));
        }
        return ("&#xf095;");
    }

    /**
     * With bw.d == 1, value falls into one of thirteen bands whose bounds run down from 32.6 to
     * 0.2; for example, 6.0 lies between 5.4 and 7.9 and gives &#xf0bb;. Any other bw.d returns
     * the rounded value as text, so 3.5 gives 4 and -2.5 gives -2.
     */
    public static String e(double value) {
        if (bw.d == 1) {
            if (value > 32.6) {
                return ("&#xf0c3;");
            } else if (value > 28.5) {
                return ("&#xf0c2;");
            } else if (value > 24.4) {
                return ("&#xf0c1;");
            } else if (value > 20.7) {
                return ("&#xf0c0;");
            } else if (value > 17.1) {
                return ("&#xf0bf;");
            } else if (value > 13.8) {
                return ("&#xf0be;");
            } else if (value > 10.7) {
                return ("&#xf0bd;");
            } else if (value > 7.9) {
                return ("&#xf0bc;");
            } else if (value > 5.4) {
                return ("&#xf0bb;");
            } else if (value > 3.3) {
                return ("&#xf0ba;");
            } else if (value > 1.5) {
                return ("&#xf0b9;");
            } else if (value > 0.2) {
                return ("&#xf0b8;");
            } else if (value <= 0.2)
                return ("&#xf0b7;");

        } else {
            // The String round trip leaves the double unchanged. NaN gives 0, since Math.round of
            // NaN is 0.
            return String.valueOf(Math.round(Double.parseDouble(String.valueOf(value))));
        }

        // In style 1 only NaN gets here, because it fails every comparison, including value <=
        // 0.2.
        return ("&#xf07b;");
    }
}
