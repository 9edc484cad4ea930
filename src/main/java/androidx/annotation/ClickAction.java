/*
 * Click handler with two behaviours chosen by the type code. Code 0 treats target as a Snackbar
 * and extra as a click listener: it runs the listener, then dismisses the snackbar. Any other code
 * treats target as a Context and extra as a package name. It marks the app as rated and tries to
 * open that package's store page, first through a market: link and then through a web link. If
 * both attempts fail, it shows a toast.
 */
package androidx.annotation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

import org.telvinia.megaclock.activity.ActivityDonate;

public final class ClickAction implements View.OnClickListener {
   public final Object target;
   public final int type;
   public final Object extra;

   public ClickAction(Object target, Object extra, int type) {
      this.type = type;
      this.target = target;
      this.extra = extra;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.type;
      if (kind != 0) {
         Context context = (Context) this.target;
         String packageName = (String) this.extra;
         if (ActivityDonate.inputView.isFocused()) {
            ActivityDonate.inputView.clearFocus();
         }

         String appId = packageName;
         // An empty package name falls back to this app's own id, so an extra of "" opens this
         // app's listing.
         if (packageName.equals("")) {
            appId = "org.telvinia.megaclock";
         }

         // The rated flag is set before either launch attempt, so it stays set even when no store
         // page can be opened.
         BuildFlags.setRated(context, true);
         Intent intent = new Intent("android.intent.action.VIEW");
         StringBuilder marketUrl = new StringBuilder();
         marketUrl.append("market://details?id=");
         marketUrl.append(appId);
         intent.setData(Uri.parse(marketUrl.toString()));

         try {
            // startActivity throws if no activity handles the market: link, and that exception
            // sends control to the web-link retry.
            ActivityDonate.activity.startActivity(intent);
         } catch (Exception e) {
            intent.addFlags(1208483840);
            StringBuilder webUrl = new StringBuilder();
            webUrl.append("http://play.google.com/store/apps/details?id=");
            webUrl.append(appId);
            intent.setData(Uri.parse(webUrl.toString()));

            try {
               ActivityDonate.activity.startActivity(intent);
            } catch (Exception e1) {
               Toast.makeText(context, "Unable to open google play", 0).show();
            }
         }

      } else {
         BaseTransientBottomBar snackbar = (Snackbar) this.target;
         View.OnClickListener listener = (View.OnClickListener) this.extra;
         // A null snackbar fails here, before the listener runs.
         Objects.requireNonNull(snackbar);
         listener.onClick(view);
         // Dismissal happens only after the listener returns normally, so an exception from the
         // listener leaves the snackbar showing.
         snackbar.dismiss();
      }
   }
}
