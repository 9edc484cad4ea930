/*
 * An Executable subclass that declares five private fields and no methods or constructors.
 */
package androidx.annotation;

public final class MethodMirror extends Executable
{
	private int accessFlags;
	private long artMethod;
	private ClassRef declaringClass;
	private ClassRef declaringClassOfOverriddenMethod;
	private Object[] parameters;
}
