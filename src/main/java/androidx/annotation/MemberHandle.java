/*
 * Holds a final reflective Member and a final ReferenceHandle, both initialised to null.
 */
package androidx.annotation;

import java.lang.reflect.Member;

public final class MemberHandle
{
    private final Member member = null;
    private final ReferenceHandle handle = null;
}
