/*
 * Margin layout params with three constructors. The no-argument one passes -1 for both width and
 * height, which is MATCH_PARENT in each direction.
 */
package androidx.annotation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class CustomMarginLayoutParams extends ViewGroup.MarginLayoutParams {
	public CustomMarginLayoutParams() {
		super(-1, -1);
	}

	public CustomMarginLayoutParams(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public CustomMarginLayoutParams(ViewGroup.LayoutParams layoutParams) {
		super(layoutParams);
	}
}
