/*
 * An abstract Resources subclass built by passing a single null to the parent constructor.
 */
package androidx.annotation;

import android.content.res.Resources;

public abstract class AbstractMotionHelper extends Resources {
  protected AbstractMotionHelper() {
    super(null);
  }
}
