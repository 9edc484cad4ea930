package androidx.annotation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;

// Handles clicks on market and 4pda links in text

public final class UrlClickSpan extends ClickableSpan {
	public final ActivityMain activity;
	public String url;

	public UrlClickSpan(ActivityMain activity, URLSpan urlSpan) {
		this.activity = activity;
		url = urlSpan.getURL();
	}


	@Override
	public final void onClick(View widget) {
		if(url.startsWith("market")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

			// If no activity resolves the market link, or starting it throws, control drops
			// through to openHelp with the same URL.
			if(intent.resolveActivity(activity.getPackageManager()) != null) {
				try {
					// The flag and the service restart come before startActivity, so they stay in
					// effect even if the launch then fails.
					MegaClockService.leavingForExternalScreen = true;
					activity.restartClockService();
					activity.startActivity(intent);
					return;
				} catch(ActivityNotFoundException e) {
					;
				}
			}
		} else if(!url.startsWith("https://4pda")) return;

		activity.openHelp(url);
	}
}
