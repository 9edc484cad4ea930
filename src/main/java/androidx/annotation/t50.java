/*
 * Callback contract for receiving a billing result together with a list.
 */
package androidx.annotation;

import java.util.List;

public interface t50 {
	/**
	 * The list is raw-typed, so its element type is not checked.
	 */
	void onResult(lc billingResult, List list);
}
