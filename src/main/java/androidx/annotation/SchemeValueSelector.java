/*
 * A java.util.function.Function whose shared static instances each carry one selector index.
 * apply() switches on that index to return the argument itself, a field of a DynamicScheme, a
 * color from MaterialDynamicColors, or a fixed tone number. Several indices give the same result,
 * so the constants form groups of equal behaviour.
 */
package androidx.annotation;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Picks a tone, a value or a color of a dynamic scheme, chosen by the selector index.
 */

public final class SchemeValueSelector implements Function
{
	/**
	 * Index 0 returns its argument unchanged and never casts it, so it accepts any object.
	 */
	public static final SchemeValueSelector IDENTITY = new SchemeValueSelector(0);
	
	public static final SchemeValueSelector SCHEME_D = new SchemeValueSelector(1);
	public static final SchemeValueSelector DARK_SWITCH_COLOR = new SchemeValueSelector(2);
	public static final SchemeValueSelector SCHEME_A3 = new SchemeValueSelector(3);
	public static final SchemeValueSelector CONSTANT_10 = new SchemeValueSelector(4);
	public static final SchemeValueSelector COLOR_I = new SchemeValueSelector(5);
	
	public static final SchemeValueSelector SCHEME_A3_ALT = new SchemeValueSelector(6);
	public static final SchemeValueSelector CONSTANT_30 = new SchemeValueSelector(7);
	public static final SchemeValueSelector COLOR_I_ALT = new SchemeValueSelector(8);
	public static final SchemeValueSelector SCHEME_B = new SchemeValueSelector(9);
	public static final SchemeValueSelector CONSTANT_90 = new SchemeValueSelector(10);
	
	public static final SchemeValueSelector DARK_SWITCH_COLOR_ALT = new SchemeValueSelector(11);
	public static final SchemeValueSelector TONE_24_OR_98 = new SchemeValueSelector(12);
	public static final SchemeValueSelector SCHEME_B_ALT = new SchemeValueSelector(13);
	public static final SchemeValueSelector CONSTANT_80 = new SchemeValueSelector(14);
	public static final SchemeValueSelector DARK_SWITCH_COLOR_2 = new SchemeValueSelector(15);
	
	public static final SchemeValueSelector SCHEME_B_2 = new SchemeValueSelector(16);
	public static final SchemeValueSelector CONSTANT_10_ALT = new SchemeValueSelector(17);
	public static final SchemeValueSelector COLOR_J = new SchemeValueSelector(18);
	public static final SchemeValueSelector SCHEME_B_3 = new SchemeValueSelector(19);
	public static final SchemeValueSelector CONSTANT_30_ALT = new SchemeValueSelector(20);
	
	public static final SchemeValueSelector COLOR_J_ALT = new SchemeValueSelector(21);
	public static final SchemeValueSelector SCHEME_C = new SchemeValueSelector(22);
	public static final SchemeValueSelector SCHEME_D_ALT = new SchemeValueSelector(23);
	public static final SchemeValueSelector CONSTANT_90_ALT = new SchemeValueSelector(24);
	public static final SchemeValueSelector DARK_SWITCH_COLOR_3 = new SchemeValueSelector(25);
	
	public static final SchemeValueSelector SCHEME_C_ALT = new SchemeValueSelector(26);
	public static final SchemeValueSelector CONSTANT_80_ALT = new SchemeValueSelector(27);
	public static final SchemeValueSelector DARK_SWITCH_COLOR_4 = new SchemeValueSelector(28);
	public static final SchemeValueSelector SCHEME_C_DEFAULT = new SchemeValueSelector(29);
	
	/**
	 * It is fixed at construction and read on every apply(); any value outside 0 to 28 falls to
	 * the default branch.
	 */
	public final int selector;
	
	public SchemeValueSelector( int selector ) {
		this.selector = selector;
	}
	
	@Override
	public final Object apply( Object obj ) {
		// These are doubles, so the tone branches return boxed Double values such as 10.0, not
		// Integers.
		double tone10 = 10;
		double tone24 = 24;
		double tone30 = 30;
		double tone80 = 80;
		double tone90 = 90;
		double tone98 = 98;
		
		// The indices form groups. 1 and 23 give d; 3 and 6 give a_3; 9, 13, 16 and 19 give b; 22,
		// 26 and any index without its own case, 29 included, give c. 2, 11, 15, 25 and 28 choose
		// e or f by a_5. 5 and 8 give I; 18 and 21 give J. The tone pairs are 4 and 17 for 10, 7
		// and 20 for 30, 10 and 24 for 90, and 14 and 27 for 80.
		switch( selector ) {
			case 0: {
				return obj;
			}
			case 1:	{
				return ((DynamicScheme) obj).d;
			}
			case 2:	{
				// a_5 true yields e and false yields f; the argument must be a DynamicScheme or
				// the cast throws.
				return ((DynamicScheme) obj).a_5 ? MaterialDynamicColors.e : MaterialDynamicColors.f;
			}
			case 3:	{
				return ((DynamicScheme)obj).a_3;
			}
			case 4:	{
				// The fixed-tone and color-constant branches never read obj, so any argument, null
				// included, is accepted.
				return tone10;
			}
			case 17: {
				return tone10;
			}
			case 5:	{
				return MaterialDynamicColors.I;
			}
			case 6:	{
				return ((DynamicScheme)obj).a_3;
			}
			case 7:	{
				return tone30;
			}
			case 20: {
				return tone30;
			}
			case 8:	{
				return MaterialDynamicColors.I;
			}
			case 9:	{
				return ((DynamicScheme)obj).b;
			}
			case 10: {
				return tone90;
			}
			case 24: {
				return tone90;
			}
			case 11: {
				return ((DynamicScheme)obj).a_5 ? MaterialDynamicColors.e : MaterialDynamicColors.f;
			}
			case 12: {
				// For a scheme whose a_5 is true this returns 24.0, otherwise 98.0.
				return ((DynamicScheme)obj).a_5 ? tone24 : tone98;
			}
			case 13: {
				return ((DynamicScheme)obj).b;
			}
			case 14: {
				return tone80;
			}
			case 27: {
				return tone80;
			}
			case 15: {
				return ((DynamicScheme)obj).a_5 ? MaterialDynamicColors.e : MaterialDynamicColors.f;
			}
			case 16: {
				return ((DynamicScheme)obj).b;
			}
			case 18: {
				return MaterialDynamicColors.J;
			}
			case 19: {
				return ((DynamicScheme)obj).b;
			}
			case 21: {
				return MaterialDynamicColors.J;
			}
			case 22: {
				return ((DynamicScheme)obj).c;
			}
			case 23: {
				return ((DynamicScheme)obj).d;
			}
			case 25: {
				return ((DynamicScheme)obj).a_5 ? MaterialDynamicColors.e : MaterialDynamicColors.f;
			}
			case 26: {
				return ((DynamicScheme)obj).c;
			}
			case 28: {
				return ((DynamicScheme)obj).a_5 ? MaterialDynamicColors.e : MaterialDynamicColors.f;
			}
			default: {
				// An unlisted index such as 42 also lands here and returns the scheme's c.
				return ((DynamicScheme)obj).c;
			}
		}
	}
}
