package androidx.annotation;

/**
 * Factory that builds a gl0 for a requested class by invoking the a_2 function of each hl0 whose
 * class matches, passing the creation extras.
 */
public final class dw implements il0
{
	public final hl0[] a;


	public dw(hl0... initializers)
	{
		super();
		db0.g(initializers, "initializers");
		this.a = initializers;
	}

	@Override
	public final gl0 b(Class clazz, di creationExtras)
	{
		hl0[] initializers = this.a;
		gl0 result = null;
		// The last initializer registered for the class decides the result
		for(hl0 initializer : initializers)
		{
			if(db0.c(initializer.a, clazz))
			{
				Object created = initializer.a_2.invoke(creationExtras);
				// A matching initializer that returns something other than a gl0 resets result to
				// null. If that match is the last one, b throws the IllegalArgumentException
				// below.
				result = ((created instanceof gl0) ? (gl0)created : null);
			}
		}

		if(result == null)
		{
			throw new IllegalArgumentException(gb0.j("No initializer set for given class ").append(clazz.getName()).toString());
		}

		return result;
	}
}
