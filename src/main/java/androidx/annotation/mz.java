/*
 * Maps a DynamicScheme to a value chosen by kind. Thirty shared instances, built in the static
 * block with kinds 0 to 29, each return one of these: a fixed tone, a tone picked by the scheme's
 * a_5 flag, a field of the scheme, a DynamicColor from MaterialDynamicColors, or a
 * ToneDeltaConstraint. apply returns Object, so a caller must know which kind it holds in order to
 * cast the result. Every case casts its argument, so any object that is not a DynamicScheme throws
 * ClassCastException, even in kinds that never read it.
 */
package androidx.annotation;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;
import com.google.android.material.color.utilities.ToneDeltaConstraint;
import com.google.android.material.color.utilities.TonePolarity;

import java.util.function.Function;

public final class mz implements Function {
    public static final mz primaryTone;
    /**
     * Selects the branch taken in apply and is fixed at construction.
     */
    public final int kind;
    public static final mz tertiaryTone;
    public static final mz paletteCSecond;
    public static final mz secondaryTone;
    public static final mz toneLight90Dark30;
    public static final mz paletteFFirst;
    public static final mz paletteFSecond;
    public static final mz toneLight100Dark20;
    public static final mz surfaceByModeThird;
    public static final mz toneLight20Dark90;
    public static final mz paletteFFourth;
    public static final mz paletteFThird;
    public static final mz paletteASecond;
    public static final mz surfaceByModeFourth;
    public static final mz fixedTone90;
    public static final mz paletteCFirst;
    public static final mz toneLight40Dark80;
    public static final mz surfaceByModeFirst;
    public static final mz deltaFromA;
    public static final mz toneLight40Dark80Second;
    public static final mz surfaceTone;
    public static final mz paletteD;
    public static final mz surfaceByModeSecond;
    public static final mz backgroundE;
    public static final mz toneLight10Dark90;
    public static final mz backgroundC;
    public static final mz paletteAFirst;
    public static final mz backgroundG;
    public static final mz toneLight100Dark20Second;
    public static final mz deltaFromE;

    public mz(int n) {
        this.kind = n;
    }

    @Override
    public final Object apply(Object scheme) {
        // Both polarities are fetched on every call, but only kinds 7 and 22 read them.
        TonePolarity darker = TonePolarity.DARKER;
        TonePolarity lighter = TonePolarity.LIGHTER;

        switch (this.kind) {
            // Kinds 0, 6, 14, 21 and 28 are identical: MaterialDynamicColors.e when a_5 is true
            // and f when it is false.
            case 0: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                return src.a_5 ? MaterialDynamicColors.e : MaterialDynamicColors.f;
            }
            // Kinds 1, 4 and 8 all return the scheme's c field unchanged.
            case 1: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                return src.c;
            }
            case 2: {
                DynamicScheme src = (DynamicScheme) scheme;
                // When MaterialDynamicColors.a accepts the scheme, the tone of A for this scheme
                // is passed with 4.5 to DynamicColor.b. Otherwise the result is a fixed 90 when
                // a_5 is true and 10 when it is false.
                return MaterialDynamicColors.a(src) ? DynamicColor.b(MaterialDynamicColors.A.f(src), 4.5) : (src.a_5 ? 90.0 : 10.0);
            }
            case 3: {
                // Kinds 3, 11, 17 and 25 return the fixed colors A, C, E and G, and read nothing
                // from the scheme beyond the cast, so a null argument also passes for them.
                DynamicScheme src = (DynamicScheme) scheme;
                return MaterialDynamicColors.A;
            }
            case 4: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                return src.c;
            }
            case 5: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                // Numeric results are doubles boxed as Double. Kinds 5 and 19 both give 80 when
                // a_5 is true and 40 when it is false.
                return src.a_5 ? 80.0 : 40.0;
            }
            case 6: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                return src.a_5 ? MaterialDynamicColors.e : MaterialDynamicColors.f;
            }
            case 7: {
                DynamicScheme src = (DynamicScheme) scheme;
                // Pairs color A with DARKER polarity when a_5 is true and with LIGHTER when it is
                // false. Kind 22 does the same with E.
                return new ToneDeltaConstraint(MaterialDynamicColors.A, src.a_5 ? darker : lighter);
            }
            case 8: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                return src.c;
            }
            case 9: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                // Kind 9 is the only one that returns the scheme's d field.
                return src.d;
            }
            case 10: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                // Kinds 10 and 24 share this pair: 20 when a_5 is true and 100 when it is false.
                return src.a_5 ? 20.0 : 100.0;
            }
            case 11: {
                DynamicScheme src = (DynamicScheme) scheme;
                return MaterialDynamicColors.C;
            }
            case 12: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                // Kinds 12, 15, 18 and 23 return the scheme's f field.
                return src.f;
            }
            case 13: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                // Gives 30 or 90 depending on a_5. For comparison, kind 16 gives 90 or 10 and kind
                // 20 gives 90 or 20, each with the first value used when a_5 is true.
                return src.a_5 ? 30.0 : 90.0;
            }
            case 14: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                return src.a_5 ? MaterialDynamicColors.e : MaterialDynamicColors.f;
            }
            case 15: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                return src.f;
            }
            case 16: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                return src.a_5 ? 90.0 : 10.0;
            }
            case 17: {
                DynamicScheme src = (DynamicScheme) scheme;
                return MaterialDynamicColors.E;
            }
            case 18: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                return src.f;
            }
            case 19: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                return src.a_5 ? 80.0 : 40.0;
            }
            case 20: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                return src.a_5 ? 90.0 : 20.0;
            }
            case 21: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                return src.a_5 ? MaterialDynamicColors.e : MaterialDynamicColors.f;
            }
            case 22: {
                DynamicScheme src = (DynamicScheme) scheme;
                return new ToneDeltaConstraint(MaterialDynamicColors.E, src.a_5 ? darker : lighter);
            }
            case 23: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                return src.f;
            }
            case 24: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                return src.a_5 ? 20.0 : 100.0;
            }
            case 25: {
                DynamicScheme src = (DynamicScheme) scheme;
                return MaterialDynamicColors.G;
            }
            case 26: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                // Kind 26 and the default both return a_3. The default is reached by kind 29 and
                // by any number outside 0 to 28.
                return src.a_3;
            }
            case 27: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                // The only tone that is the same for every scheme.
                return 90.0;
            }
            case 28: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                return src.a_5 ? MaterialDynamicColors.e : MaterialDynamicColors.f;
            }
            default: {
                DynamicScheme src = (DynamicScheme) scheme;
                DynamicColor colorPrimaryContainer = MaterialDynamicColors.a;
                return src.a_3;
            }
        }
    }

    static {
        // Only the number passed to each constructor selects the case in apply. A new kind needs
        // its own case, because an unmatched number falls into the default.
        primaryTone = new mz(0);
        secondaryTone = new mz(1);
        tertiaryTone = new mz(2);
        surfaceTone = new mz(3);
        paletteCFirst = new mz(4);
        toneLight40Dark80 = new mz(5);
        surfaceByModeFirst = new mz(6);
        deltaFromA = new mz(7);
        paletteCSecond = new mz(8);
        paletteD = new mz(9);
        toneLight100Dark20 = new mz(10);
        backgroundC = new mz(11);
        paletteFFirst = new mz(12);
        toneLight90Dark30 = new mz(13);
        surfaceByModeSecond = new mz(14);
        paletteFSecond = new mz(15);
        toneLight10Dark90 = new mz(16);
        backgroundE = new mz(17);
        paletteFThird = new mz(18);
        toneLight40Dark80Second = new mz(19);
        toneLight20Dark90 = new mz(20);
        surfaceByModeThird = new mz(21);
        deltaFromE = new mz(22);
        paletteFFourth = new mz(23);
        toneLight100Dark20Second = new mz(24);
        backgroundG = new mz(25);
        paletteAFirst = new mz(26);
        fixedTone90 = new mz(27);
        surfaceByModeFourth = new mz(28);
        paletteASecond = new mz(29);
    }
}
