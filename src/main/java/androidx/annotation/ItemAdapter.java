/*
 * Abstract list adapter base: subclasses supply the item count, view-holder creation and binding,
 * while notifyDataSetChanged forwards to the shared ObserverRegistry2 so registered observers can
 * refresh.
 */
package androidx.annotation;

import android.view.ViewGroup;

public abstract class ItemAdapter {

  public final ObserverRegistry2 observers = new ObserverRegistry2();
  public boolean hasStableIds = false;

  public abstract int getItemCount();

  public int getItemViewType() {
    return 0;
  }

  /**
   * Returns -1 for every position unless a subclass overrides it.
   */
  public long getItemId(int position) {
    return -1L;
  }

  public abstract void onBindViewHolder(ViewHolder2 holder, int position);

  public abstract ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType);

  public void onViewRecycled(ViewHolder2 holder) {}

  /**
   * Notify any registered observers that the data set has changed.
   */
  public final void notifyDataSetChanged() {
    observers.notifyChanged();
  }
}
