package androidx.annotation;

/**
 * A holder one level down from the main screen's holder: ClockTaskRunnable task 7 reaches the
 * activity through its parent.
 */
public final class NestedActivityHolder {
    public final ActivityMainViewHolder parent;

    /**
     * Kept so task 7 can reach the activity through parent.
     */
    public NestedActivityHolder(ActivityMainViewHolder parent) {
        this.parent = parent;
    }
}
