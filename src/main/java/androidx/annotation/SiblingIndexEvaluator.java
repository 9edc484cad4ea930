/*
 * An element evaluator that compares an element's sibling index with the inherited index.
 * Comparison 0 tests equality, 1 tests greater-than, and any other value tests less-than. toString
 * renders the matching :eq, :gt or :lt form with the same index.
 */
package androidx.annotation;

public final class SiblingIndexEvaluator extends ElementEvaluator
{
	public final int comparison;
	
	public SiblingIndexEvaluator( int value, int id ) {
		super(value);
		this.comparison = id;
	}

	@Override
	public final String toString() {
		int i = this.comparison;
		if( i != 0 ) {
			if( i != 1 ) {
				// Every value other than 0 and 1 is shown as :lt, matching the less-than branch in
				// matches.
				return String.format(":lt(%d)", Integer.valueOf(index));
			}
			else {
				return String.format(":gt(%d)", Integer.valueOf(index));
			}
		}

		return String.format(":eq(%d)", Integer.valueOf(index));
	}

	@Override
	public final boolean matches( Element root, Element element ) {
		int i = this.comparison;
		if( i != 0 ) {
			if( i != 1 ) {
				// Less-than is the only test that excludes the root: with index 3, the root at
				// sibling index 1 does not match, but any other element at 1 does.
				return root != element && element.siblingIndex() < index;
			}
			else {
				return element.siblingIndex() > index;
			}
		}
		else {
			return element.siblingIndex() == index;
		}
	}
}
