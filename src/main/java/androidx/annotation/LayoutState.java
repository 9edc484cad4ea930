/*
 * Per-pass bookkeeping for a list layout: target position, item counts before and after changes,
 * the current step bit and animation flags. assertLayoutState lets callers confirm the step before
 * acting. getItemCount chooses between the old and new counts depending on whether a pre-layout
 * pass is running.
 */
package androidx.annotation;

public final class LayoutState {
    // ── long field ─────────────────────────────────────────────────────────
    public long   itemId;

    // ── int fields ─────────────────────────────────────────────────────────
    public int  targetPosition                   = -1;
    /**
     * Item count from the previous layout; only getItemCount in pre-layout reads it.
     */
    public int  previousItemCount                =  0;
    /**
     * Items removed while off screen since that layout, subtracted from previousItemCount during
     * pre-layout.
     */
    public int  deletedInvisibleCount            =  0;
    /** Bit mask of the current layout step. */
    public int  layoutStep                       =  1;
    /**
     * Item count for the current pass, returned when not in pre-layout.
     */
    public int  itemCount                        =  0;
    public int  layoutSize;
    public int  layoutOffset;

    // ── boolean fields ─────────────────────────────────────────────────────
    public boolean structureChanged              = false;
    /**
     * Switches getItemCount to the pre-layout formula.
     */
    public boolean inPreLayout                   = false;
    public boolean layoutFlag                    = false;
    public boolean isMeasuring                   = false;
    public boolean runSimpleAnimations           = false;
    public boolean runPredictiveAnimations       = false;

    // ── Constructor ────────────────────────────────────────────────────────

    public LayoutState() {}

    // ── Validation ─────────────────────────────────────────────────────

    /**
     * Checks that layoutStep shares a bit with the given steps.
     */
    public final void assertLayoutState(int e) {
        // The argument may combine several step bits, and the check passes when any one matches.
        // Example: layoutStep 1 passes against 3 (binary 11) but fails against 4, with the message
        // "should be one of 100 but it is 1".
        if ((layoutStep & e) == 0) {
            throw new IllegalStateException(
                    StringUtils.newBuilder("Layout state should be one of ").append(Integer.toBinaryString(e)).append(" but it is ").append(Integer.toBinaryString(layoutStep)).toString()
            );
        }
    }

    // ── Item count query ──────────────────────────────────────────────────

    /**
     * Returns the current phase's item count.
     * In pre-layout phase returns previousItemCount - deletedInvisibleCount; otherwise returns itemCount.
     */
    public final int getItemCount() {
        // Example: previousItemCount 10 and deletedInvisibleCount 3 give 7 during pre-layout,
        // whatever itemCount holds.
        return inPreLayout
                ? (previousItemCount - deletedInvisibleCount)
                : itemCount;
    }

    // ── toString ────────────────────────────────────────────────────────────────

    @Override
    public final String toString() {
        // Labels use m-prefixed names, so the output reads mItemCount=… rather than the field
        // names used here.
        return StringUtils.newBuilder("State{mTargetPosition=").append(targetPosition).append(", mData=").append((Object) null).append(", mItemCount=").append(itemCount).append(", mIsMeasuring=").append(isMeasuring).append(", mPreviousLayoutItemCount=").append(previousItemCount).append(", mDeletedInvisibleItemCountSincePreviousLayout=").append(deletedInvisibleCount).append(", mStructureChanged=").append(structureChanged).append(", mInPreLayout=").append(inPreLayout).append(", mRunSimpleAnimations=").append(runSimpleAnimations).append(", mRunPredictiveAnimations=").append(runPredictiveAnimations).append('}').toString();
    }
}
