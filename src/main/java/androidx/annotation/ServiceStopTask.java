package androidx.annotation;

/**
 * Posted a second after ActivityTask's default case: stops the clock service, then starts it
 * again when the overlay permission was there, or asks for the permission when it was not.
 */
public final class ServiceStopTask implements Runnable {
    public final ActivityTask owner;
    public final boolean hasOverlay;

    public ServiceStopTask(ActivityTask owner, boolean hasOverlay) {
        this.owner = owner;
        this.hasOverlay = hasOverlay;
    }

    @Override
    public final void run() {
        // Stop always runs first, so without the permission the clock stays stopped; hasOverlay is
        // not checked again at this point.
        this.owner.activity.stopClockService();
        if (this.hasOverlay) {
            this.owner.activity.startClockService();
        } else {
            this.owner.activity.showPermissionSnackbar();
        }
    }
}
