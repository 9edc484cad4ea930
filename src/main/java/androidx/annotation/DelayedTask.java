package androidx.annotation;

/**
 * Runnable whose job is chosen by kind: 4 repeats the battery warning of MegaClockReceiver, 14
 * runs the root command that ServiceUtils.takeScreenshot() prepared.
 */
public final class DelayedTask implements Runnable {
    public final int kind;

    public DelayedTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                // The repeat is no longer pending once it runs, so updateSchedule may warn again
                // and post the next one.
                MegaClockReceiver.scheduled = false;
                if (MegaClockReceiver.appContext != null) {
                    MegaClockReceiver.updateSchedule(MegaClockReceiver.appContext);
                }
                return;
            case 14:
                try {
                    Runtime.getRuntime().exec(ServiceUtils.commands).waitFor();
                } catch (Exception ignored) {
                    // Without root (no su) the screenshot is not taken.
                }
                return;
        }
    }
}
