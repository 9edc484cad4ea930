/*
 * Maps a DynamicScheme to one value chosen by the id fixed at construction, so the thirty static
 * instances can be handed around as functions. Depending on the id, apply returns one of the
 * scheme's fields d, e or a_3, a tone as a boxed Double that is either fixed or picked by the
 * scheme's isDark flag, or a MaterialDynamicColors entry. The result's type therefore differs by
 * instance, and callers must cast it to what their constant yields.
 */
package androidx.annotation;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class SchemeToneFunction implements Function {
    /**
     * Each constant's id equals the case it selects in apply; ids 0 to 29 are each used exactly
     * once.
     */
    public static final SchemeToneFunction FIRST_PALETTE_0 = new SchemeToneFunction(0);
    public static final SchemeToneFunction DARK_12_LIGHT_94 = new SchemeToneFunction(1);
    public static final SchemeToneFunction FIRST_PALETTE_2 = new SchemeToneFunction(2);
    public static final SchemeToneFunction DARK_6_LIGHT_98 = new SchemeToneFunction(3);
    public static final SchemeToneFunction DARK_17_LIGHT_92 = new SchemeToneFunction(4);
    public static final SchemeToneFunction FIRST_PALETTE_5 = new SchemeToneFunction(5);
    public static final SchemeToneFunction DARK_22_LIGHT_90 = new SchemeToneFunction(6);
    public static final SchemeToneFunction FIRST_PALETTE_7 = new SchemeToneFunction(7);
    public static final SchemeToneFunction DARK_90_LIGHT_10_8 = new SchemeToneFunction(8);
    /**
     * Ids 9, 21, 24 and 28 have identical branch bodies in apply, so these four constants give the
     * same result for any scheme.
     */
    public static final SchemeToneFunction BACKGROUND_BY_DARKNESS_9 = new SchemeToneFunction(9);
    public static final SchemeToneFunction FIRST_PALETTE_10 = new SchemeToneFunction(10);
    public static final SchemeToneFunction DARK_20_LIGHT_95 = new SchemeToneFunction(11);
    public static final SchemeToneFunction CONSTANT_COLOR_12 = new SchemeToneFunction(12);
    public static final SchemeToneFunction SECOND_PALETTE_13 = new SchemeToneFunction(13);
    public static final SchemeToneFunction FIRST_PALETTE_14 = new SchemeToneFunction(14);
    public static final SchemeToneFunction DARK_30_LIGHT_90 = new SchemeToneFunction(15);
    public static final SchemeToneFunction SECOND_PALETTE_16 = new SchemeToneFunction(16);
    public static final SchemeToneFunction DARK_80_LIGHT_30 = new SchemeToneFunction(17);
    public static final SchemeToneFunction CONSTANT_COLOR_18 = new SchemeToneFunction(18);
    public static final SchemeToneFunction SECOND_PALETTE_19 = new SchemeToneFunction(19);
    public static final SchemeToneFunction TONE_50 = new SchemeToneFunction(20);
    public static final SchemeToneFunction BACKGROUND_BY_DARKNESS_21 = new SchemeToneFunction(21);
    public static final SchemeToneFunction SECOND_PALETTE_22 = new SchemeToneFunction(22);
    public static final SchemeToneFunction TONE_80 = new SchemeToneFunction(23);
    public static final SchemeToneFunction BACKGROUND_BY_DARKNESS_24 = new SchemeToneFunction(24);
    public static final SchemeToneFunction DARK_90_LIGHT_10_25 = new SchemeToneFunction(25);
    public static final SchemeToneFunction THIRD_PALETTE_26 = new SchemeToneFunction(26);
    /**
     * Id 27 is the only case whose result depends on MaterialDynamicColors.a and
     * MaterialDynamicColors.b.
     */
    public static final SchemeToneFunction CONTAINER_TONE = new SchemeToneFunction(27);
    public static final SchemeToneFunction BACKGROUND_BY_DARKNESS_28 = new SchemeToneFunction(28);
    public static final SchemeToneFunction THIRD_PALETTE_29 = new SchemeToneFunction(29);

    /**
     * Selects the branch of apply; it is final, so it never changes after construction.
     */
    public final int classId;

    @Override
    public final Object apply(Object obj) {
        // Each branch casts its argument to DynamicScheme first, so a non-scheme argument throws
        // ClassCastException even in branches that ignore the scheme.
        switch (this.classId) {
            // Cases 0, 2, 5, 7, 10 and 14 all return the scheme's d field itself rather than a
            // tone.
            case 0:
                DynamicScheme dynamicScheme = (DynamicScheme) obj;
                DynamicColor dynamicColor = MaterialDynamicColors.a;
                return dynamicScheme.d;
            // Tone pairs here are dark value first: a dark scheme yields 12.0 and a light one
            // 94.0, boxed to Double for the Object return.
            case 1:
                DynamicScheme dynamicScheme2 = (DynamicScheme) obj;
                DynamicColor dynamicColor2 = MaterialDynamicColors.a;
                return Double.valueOf(dynamicScheme2.isDark ? 12.0d : 94.0d);
            case 2:
                DynamicScheme dynamicScheme3 = (DynamicScheme) obj;
                DynamicColor dynamicColor3 = MaterialDynamicColors.a;
                return dynamicScheme3.d;
            case 3:
                DynamicScheme dynamicScheme4 = (DynamicScheme) obj;
                DynamicColor dynamicColor4 = MaterialDynamicColors.a;
                return Double.valueOf(dynamicScheme4.isDark ? 6.0d : 98.0d);
            case 4:
                DynamicScheme dynamicScheme5 = (DynamicScheme) obj;
                DynamicColor dynamicColor5 = MaterialDynamicColors.a;
                return Double.valueOf(dynamicScheme5.isDark ? 17.0d : 92.0d);
            case 5:
                DynamicScheme dynamicScheme6 = (DynamicScheme) obj;
                DynamicColor dynamicColor6 = MaterialDynamicColors.a;
                return dynamicScheme6.d;
            case 6:
                DynamicScheme dynamicScheme7 = (DynamicScheme) obj;
                DynamicColor dynamicColor7 = MaterialDynamicColors.a;
                return Double.valueOf(dynamicScheme7.isDark ? 22.0d : 90.0d);
            case 7:
                DynamicScheme dynamicScheme8 = (DynamicScheme) obj;
                DynamicColor dynamicColor8 = MaterialDynamicColors.a;
                return dynamicScheme8.d;
            // Cases 8 and 25 produce the same pair, 90.0 when dark and 10.0 when light.
            case 8:
                DynamicScheme dynamicScheme9 = (DynamicScheme) obj;
                DynamicColor dynamicColor9 = MaterialDynamicColors.a;
                return Double.valueOf(dynamicScheme9.isDark ? 90.0d : 10.0d);
            // Returns a DynamicColor rather than a number: MaterialDynamicColors.e for a dark
            // scheme, f otherwise.
            case 9:
                DynamicScheme dynamicScheme10 = (DynamicScheme) obj;
                DynamicColor dynamicColor10 = MaterialDynamicColors.a;
                return dynamicScheme10.isDark ? MaterialDynamicColors.e : MaterialDynamicColors.f;
            case 10:
                DynamicScheme dynamicScheme11 = (DynamicScheme) obj;
                DynamicColor dynamicColor11 = MaterialDynamicColors.a;
                return dynamicScheme11.d;
            case 11:
                DynamicScheme dynamicScheme12 = (DynamicScheme) obj;
                DynamicColor dynamicColor12 = MaterialDynamicColors.a;
                return Double.valueOf(dynamicScheme12.isDark ? 20.0d : 95.0d);
            // Returns the same MaterialDynamicColors.d for every scheme; the scheme is cast but
            // not otherwise read.
            case 12:
                DynamicScheme castScheme12 = (DynamicScheme) obj;
                return MaterialDynamicColors.d;
            // Cases 13, 16, 19 and 22 return the scheme's e field.
            case 13:
                DynamicScheme dynamicScheme13 = (DynamicScheme) obj;
                DynamicColor dynamicColor13 = MaterialDynamicColors.a;
                return dynamicScheme13.e;
            case 14:
                DynamicScheme dynamicScheme14 = (DynamicScheme) obj;
                DynamicColor dynamicColor14 = MaterialDynamicColors.a;
                return dynamicScheme14.d;
            case 15:
                DynamicScheme dynamicScheme15 = (DynamicScheme) obj;
                DynamicColor dynamicColor15 = MaterialDynamicColors.a;
                return Double.valueOf(dynamicScheme15.isDark ? 30.0d : 90.0d);
            case 16:
                DynamicScheme dynamicScheme16 = (DynamicScheme) obj;
                DynamicColor dynamicColor16 = MaterialDynamicColors.a;
                return dynamicScheme16.e;
            // Unlike most pairs here, the dark value 80.0 is the higher one; a light scheme gets
            // 30.0.
            case 17:
                DynamicScheme dynamicScheme17 = (DynamicScheme) obj;
                DynamicColor dynamicColor17 = MaterialDynamicColors.a;
                return Double.valueOf(dynamicScheme17.isDark ? 80.0d : 30.0d);
            // Like case 12, a constant result independent of the scheme, here
            // MaterialDynamicColors.n.
            case 18:
                DynamicScheme castScheme18 = (DynamicScheme) obj;
                return MaterialDynamicColors.n;
            case 19:
                DynamicScheme dynamicScheme18 = (DynamicScheme) obj;
                DynamicColor dynamicColor18 = MaterialDynamicColors.a;
                return dynamicScheme18.e;
            // Fixed tone 50.0 whether the scheme is dark or light.
            case 20:
                DynamicScheme dynamicScheme19 = (DynamicScheme) obj;
                DynamicColor dynamicColor19 = MaterialDynamicColors.a;
                return Double.valueOf(50.0d);
            case 21:
                DynamicScheme dynamicScheme20 = (DynamicScheme) obj;
                DynamicColor dynamicColor20 = MaterialDynamicColors.a;
                return dynamicScheme20.isDark ? MaterialDynamicColors.e : MaterialDynamicColors.f;
            case 22:
                DynamicScheme dynamicScheme21 = (DynamicScheme) obj;
                DynamicColor dynamicColor21 = MaterialDynamicColors.a;
                return dynamicScheme21.e;
            // Fixed tone 80.0 for every scheme.
            case 23:
                DynamicScheme dynamicScheme22 = (DynamicScheme) obj;
                DynamicColor dynamicColor22 = MaterialDynamicColors.a;
                return Double.valueOf(80.0d);
            case 24:
                DynamicScheme dynamicScheme23 = (DynamicScheme) obj;
                DynamicColor dynamicColor23 = MaterialDynamicColors.a;
                return dynamicScheme23.isDark ? MaterialDynamicColors.e : MaterialDynamicColors.f;
            case 25:
                DynamicScheme dynamicScheme24 = (DynamicScheme) obj;
                DynamicColor dynamicColor24 = MaterialDynamicColors.a;
                return Double.valueOf(dynamicScheme24.isDark ? 90.0d : 10.0d);
            // Returns the scheme's a_3 field, as the default branch also does.
            case 26:
                DynamicScheme dynamicScheme25 = (DynamicScheme) obj;
                DynamicColor dynamicColor25 = MaterialDynamicColors.a;
                return dynamicScheme25.a_3;
            case 27:
                DynamicScheme dynamicScheme26 = (DynamicScheme) obj;
                // When MaterialDynamicColors.a(scheme) is false, a light scheme gets 90.0 and a
                // dark one 30.0; when it is true, the tone comes from MaterialDynamicColors.b
                // applied to the scheme's a_2 and the scheme.
                return Double.valueOf(!MaterialDynamicColors.a(dynamicScheme26) ? !dynamicScheme26.isDark ? 90.0d : 30.0d : MaterialDynamicColors.b(dynamicScheme26.a_2, dynamicScheme26));
            case 28:
                DynamicScheme dynamicScheme27 = (DynamicScheme) obj;
                DynamicColor dynamicColor26 = MaterialDynamicColors.a;
                return dynamicScheme27.isDark ? MaterialDynamicColors.e : MaterialDynamicColors.f;
            // Serves id 29 and any id not listed above, for example one passed directly to the
            // public constructor.
            default:
                DynamicScheme dynamicScheme28 = (DynamicScheme) obj;
                DynamicColor dynamicColor27 = MaterialDynamicColors.a;
                return dynamicScheme28.a_3;
        }
    }

    /**
     * The id is not range-checked; any value other than 0 to 28 takes the default branch.
     */
    public SchemeToneFunction(int i) {
        this.classId = i;
    }
}
