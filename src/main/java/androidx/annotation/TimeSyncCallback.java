/*
 * Handles a time-sync result by parsing result.value as a long and comparing it with the default
 * time given at construction. A value that differs from the default clears FlagHolder.timeSyncFlag
 * and is handed to ScheduledTask.schedule. A value still equal to the default, even after a
 * fallback read from resources, instead dispatches a request with RetryConfig(5), but only when
 * the GoogleApiAvailability check returns 0.
 */
package androidx.annotation;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.stringcare.library.SC;

import org.telvinia.megaclock.service.MegaClockService;

public final class TimeSyncCallback implements ResultListener {

    public final long defaultTime;
    public final Context context;

    public TimeSyncCallback(long defaultTime, Context context) {
        super();


        this.defaultTime = defaultTime;
        this.context = context;
    }

    @Override
    public final void onResult(ResultData result) {

        // A non-numeric value throws NumberFormatException here, before pendingStart is cleared.
        long value = Long.parseLong(result.value);

        long defaultTime = this.defaultTime;

        if (value == defaultTime) {
            // The fallback applies only when the result equals the default. A failure while
            // reading or parsing it is ignored, and the default is kept.
            try {

                String stored = SC.b(this.context.getResources().getString(2131952405));

                value = Long.parseLong(stored);
            } catch (Exception e) {

            }
        }

        if (value != defaultTime) {
            try {

                FlagHolder.timeSyncFlag = false;
                // Exceptions from scheduling are swallowed, so the pendingStart reset below is
                // still reached.
                ScheduledTask.schedule(this.context, value);
            } catch (Exception e) {
            }
        } else {
            boolean available;
            if (GoogleApiAvailability.a_3.c(this.context) == 0) {
                available = true;
            } else {
                available = false;
            }

            if (available) {

                RetryConfig config = new RetryConfig(5);
                if (this.context == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                }
                RequestDispatcher dispatcher = new RequestDispatcher(this.context, config);
                dispatcher.dispatch(new ResponseListener());
            }
        }

        MegaClockService.pendingStart = false;
    }
}
