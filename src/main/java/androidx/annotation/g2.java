package androidx.annotation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.telvinia.megaclock.activity.ActivityHelp;

/**
 * Receiver kept by the help screen: on a broadcast it sends the running clock service the hide
 * action again (ActivityHelp.startClockService), so the clock stays off the help page.
 */
public final class g2 extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		// instance alone is not enough: a broadcast that comes while activityActive is false sends
		// nothing.
		ActivityHelp activity = ActivityHelp.instance;
		if (activity != null && ActivityHelp.activityActive) {
			activity.startClockService();
		}
	}
}
