/*
 * Callback that receives a clicked MenuItem and returns a boolean result.
 */
package androidx.annotation;

import android.view.MenuItem;

public interface MenuClickListener {
  boolean onMenuItemClick(MenuItem item);
}
