/*
 * Interface extending IInterface that adds no members of its own.
 */
package androidx.annotation;

import android.os.IInterface;

public interface dv extends IInterface
{
}
