/*
 * An abstract holder of an observer HashMap and an insertion-ordered pending set; reset() here
 * does nothing.
 */
package androidx.annotation;

import java.util.HashMap;
import java.util.LinkedHashSet;

public abstract class ObserverRegistry
{
	public final HashMap observers;
	public final LinkedHashSet pending;

	
	{
		// The instance initializer runs for every constructor, so both collections exist before
		// any subclass code uses them.
		this.observers = new HashMap();
		this.pending = new LinkedHashSet();
	}

	public void reset() {
	}
}
