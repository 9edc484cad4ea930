/*
 * Base item animator for a RecyclerView. Subclasses supply the change, cancel, end and
 * running-state logic. This class computes change flags for a holder, releases a holder's view
 * once its animation finishes, and runs queued callbacks. Durations default to 120 ms for add and
 * remove and 250 ms for change and move.
 */
package androidx.annotation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// Item animator class of RecyclerView

public abstract class RecyclerItemAnimator {
	public ArrayList<Task2> pendingCallbacks = new ArrayList();
	public ItemAnimatorCallback animatorHolder = null;


	public static int buildFlags(ViewHolder2 holder) {
		// Mask 14 keeps only bits 2, 4 and 8 of the holder flags.
		int changeFlags = holder.flags & 14;

		// An invalid holder returns 4 alone, whatever its other bits are.
		if(holder.isInvalid()) return 4;
		// For example, old position 3 and adapter position 5 with bit 4 clear give the masked
		// flags plus 2048. If either position is -1, or both are equal, the flags stay as masked.
		if((changeFlags & 4) == 0) {
			int oldPos = holder.oldPosition, newPos = holder.getAdapterPosition();

			// Mark as moved when both positions are known and differ
			if(oldPos != -1 && newPos != -1 && oldPos != newPos) {
				changeFlags |= 2048;
			}
		}

		return changeFlags;
	}


	public abstract boolean animateChange(ViewHolder2 oldHolder, ViewHolder2 newHolder, ViewBounds preInfo, ViewBounds postInfo);


	public final void clearAnimatedView(ViewHolder2 holder) {
		if(animatorHolder != null) {
			ItemAnimatorCallback holderAdapter = animatorHolder;
			// Starts true and is cleared only when the view is an attached child that is not
			// hidden, that is, when nothing is removed here.
			boolean onLongPressOrIgnoreLayout = true;

			holder.setIsRecyclable(true);

			if(holder.shadowedHolder != null && holder.shadowingHolder == null) holder.shadowedHolder = null;

			holder.shadowingHolder = null;

			// Detach the finished view unless the holder must stay attached
			if((holder.flags & 16) == 0) {
				RecyclerView recyclerView = holderAdapter.recyclerView;
				View itemView = holder.itemView;

				recyclerView.startInterceptRequestLayout();

				ChildViewHelper viewHolder = recyclerView.mChildHelper;
				int location = viewHolder.callback.indexOfChild(itemView);

				// If the view is not a child, it is only unhidden. If it is a hidden child, it is
				// dropped from the bucket, unhidden and removed from the parent.
				if(location == -1) {
					viewHolder.unhideView(itemView);
				} else if(viewHolder.bucket.get(location)) {
					viewHolder.bucket.remove(location);
					viewHolder.unhideView(itemView);
					viewHolder.callback.removeViewAt(location);
				} else {
					onLongPressOrIgnoreLayout = false;
				}

				if(onLongPressOrIgnoreLayout) {
					ViewHolder2 viewHolder1 = RecyclerView.getChildViewHolderInt(itemView);

					recyclerView.mRecycler.unscrapView(viewHolder1);
					recyclerView.mRecycler.recycleViewHolderInternal(viewHolder1);
				}

				// The argument is the inverse of the removal flag, so it is true only when the
				// view was not removed.
				recyclerView.stopInterceptRequestLayout(!onLongPressOrIgnoreLayout);

				if(!onLongPressOrIgnoreLayout && holder.isTmpDetached()) {
					holderAdapter.recyclerView.removeDetachedView(holder.itemView, false);
				}
			}
		}
	}


	public abstract void cancelAnimation(ViewHolder2 holder);


	public abstract void endAnimations();


	public abstract boolean isRunning();


	public final void runPendingCallbacks() {
		int i = 0;
		// Size is read once, so callbacks added while this loop runs are not executed in this pass
		// and are cleared with the rest.
		for(int size = pendingCallbacks.size(); i < size; ++i) {
			pendingCallbacks.get(i).execute();
		}

		pendingCallbacks.clear();
	}


	public long addDuration = 120;
	public long removeDuration = 120;
	public long changeDuration = 250;
	public long moveDuration = 250;
}
