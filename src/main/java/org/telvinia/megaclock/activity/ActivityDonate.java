/*
 * Donation and licence screen. PurchaseVerifier links it to the billing library and answers
 * through the PurchaseCallback methods here. onBillingReady asks for the product details, which go
 * into skuDetails, and for what the user owns; onSkuDetails sets purchaseReady, and
 * onPurchasesUpdated hands the owned skus to TaggedHolder kind 10. startPurchase opens the store's
 * flow only when the client, the ready flag and the details for currentSku are all present. A
 * second path saves a code typed in a dialog and runs PurchaseCheckTask, whose answer goes to the
 * same kind 10 holder. Static fields let listeners and static helpers reach the open screen and
 * its focus.
 */
package org.telvinia.megaclock.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ClickAction;
import androidx.annotation.CallbackDispatcher;
import androidx.annotation.DonateClickListener;
import androidx.annotation.IntentActions;
import androidx.annotation.LoadResult;
import androidx.annotation.NetworkAvailability;
import androidx.annotation.PurchaseCallback;
import androidx.annotation.PurchaseCheckCallback;
import androidx.annotation.PurchaseCheckTask;
import androidx.annotation.PurchaseVerifier;
import androidx.annotation.SnackbarCallback8;
import androidx.annotation.SnackbarFocusCallback;
import androidx.annotation.TaggedHolder;
import androidx.annotation.w1;
import androidx.annotation.x1;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.material.snackbar.Snackbar;
import com.stringcare.library.SC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.telvinia.megaclock.R;
import org.telvinia.megaclock.service.MegaClockService;

public class ActivityDonate extends AppCompatActivity implements View.OnClickListener, PurchaseCallback {

	//
	// Attributes
	//
	public static ActivityDonate activity;
	public static Button donateButton;
	public static Button dialogButton;
	/**
	 * Kept before each dialog opens, so onSnackbarDismissed can give focus back after the code
	 * snackbar.
	 */
	public static View lastFocusedView;
	public static View inputView;
	public static EditText inputField;
	/**
	 * Set only by updateDonationState: true for any level above zero.
	 */
	public static boolean donated = false;
	/**
	 * True only once the store has returned details for currentSku; onCreate resets it so a new
	 * screen starts not ready.
	 */
	public static boolean purchaseReady = false;
	/**
	 * True from onCreate until finishDonation or onDestroy clears it.
	 */
	public static boolean donateActive = false;

	public View focusedView;
	public String inputText = "";
	public TextView statusText;
	// Level that the product of this screen gives once it is owned
	public int donationLevel = 1;
	public String purchasedFormat;
	public PurchaseVerifier billing;
	/**
	 * Filled by the kind 9 TaggedHolder from querySkuDetailsAsync; startPurchase reads it by
	 * currentSku.
	 */
	public final HashMap skuDetails = new HashMap();

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so the static updateDonationState can show the thanks dialog on this instance.
		activity = this;
		donateActive = true;
		purchaseReady = false;
		setContentView(R.layout.activity_donate);
		purchasedFormat = getString(R.string.donate_purchased_format);
		statusText = findViewById(R.id.donate_status);
		donateButton = findViewById(R.id.donate_button);
		donateButton.setOnClickListener(new DonateClickListener(this, 1));
		findViewById(R.id.donate_permissions).setOnClickListener(new DonateClickListener(this, 0));
		// The same kind 2 listener is the help action of the snackbar in startPurchase.
		findViewById(R.id.donate_help).setOnClickListener(new DonateClickListener(this, 2));
		findViewById(R.id.donate_rate).setOnClickListener(new ClickAction(this, "", 1));
		inputView = findViewById(R.id.donate_code);
		inputView.setOnClickListener(this);

		// The store answers through this screen's PurchaseCallback methods
		NetworkAvailability.currentSku = MegaClockService.productId;
		billing = new PurchaseVerifier(this, this, MegaClockService.productIds);
	}

	//
	// PurchaseCallback: the store is connected, ask for the product and for what is owned
	//
	@Override public void onBillingReady() {
		BillingClient client = billing.billingClient;
		// With no client nothing is asked, purchaseReady stays false and startPurchase reports the
		// store unavailable.
		if (client == null) {
			return;
		}
		SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(billing.skuList).setType(BillingClient.SkuType.INAPP).build();
		client.querySkuDetailsAsync(params, new TaggedHolder(skuDetails, billing, 9));
		// Both queries are asynchronous, so details and purchases may come back in either order.
		client.queryPurchasesAsync(BillingClient.SkuType.INAPP, new CallbackDispatcher(billing, 8));
	}

	@Override public void onSkuDetails(HashMap details) {
		// For example, details that hold other products but not currentSku leave purchaseReady
		// false.
		purchaseReady = details.containsKey(NetworkAvailability.currentSku);
	}

	@Override public void onPurchasesUpdated(List purchases) {
		// Only purchases with a verified signature arrive here
		ArrayList<String> skus = new ArrayList<>();
		// A purchase may carry several skus and all are gathered; with no purchases an empty list
		// goes on.
		for (Purchase purchase : (List<Purchase>) purchases) {
			skus.addAll(purchase.getSkus());
		}
		new TaggedHolder(this, this, 10).onPurchasesChecked(new LoadResult(skus));
	}

	//
	// Start the purchase flow of the store, or say that the store can't be reached
	//
	public void startPurchase() {
		SkuDetails details = (SkuDetails) skuDetails.get(NetworkAvailability.currentSku);
		// If any one of these four is missing, no flow starts: the status text and a snackbar with
		// a help action say the store can't be reached.
		if (billing == null || billing.billingClient == null || !PurchaseVerifier.billingReady || details == null) {
			statusText.setText(R.string.donate_billing_unavailable);
			Snackbar snackbar = Snackbar.make(statusText, R.string.donate_billing_unavailable, Snackbar.LENGTH_LONG);
			snackbar.setAction(R.string.donate_help, new DonateClickListener(this, 2));
			snackbar.addCallback(new SnackbarFocusCallback());
			snackbar.show();
			return;
		}
		billing.billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(details).build());
	}

	//
	// Licence check (licence file or stored user name and code) in the background
	//
	public void checkLicence(Context context) {
		PurchaseCheckTask task = new PurchaseCheckTask(this);
		// The background check reports through the same kind 10 holder as store purchases, so both
		// paths end in the same handling.
		task.callback = new PurchaseCheckCallback(new TaggedHolder(context, this, 10));
		task.start(new Void[0]);
	}

	//
	// Store the code entered in the dialog where the licence check reads it, then check
	//
	public void submit(Context context, String code) {
		// apply() updates the stored values in memory at once, so the check started below already
		// sees the new code.
		context.getSharedPreferences(SC.b(context.getResources().getString(2131952202)), Context.MODE_PRIVATE).edit()
				.putString(IntentActions.keyLicenseCode, code).apply();
		Snackbar snackbar = Snackbar.make(statusText, R.string.donate_code_saved, Snackbar.LENGTH_LONG);
		snackbar.addCallback(new SnackbarCallback8());
		snackbar.show();
		checkLicence(context);
	}

	public void finishDonation() {
		donateActive = false;
		finish();
	}

	public void openHelpAnchor(String anchor) {
		Intent intent = new Intent(this, ActivityHelp.class);
		intent.putExtra("anchor", anchor);
		startActivity(intent);
	}

	//
	// Record the donation; mode 0 thanks the user on this screen
	//
	public static void updateDonationState(Context context, int level, int mode) {
		// A level of zero or less clears donated but is still stored.
		donated = level > 0;
		context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).edit().putInt("Donation level", level).apply();
		// Any mode other than 0 only records the level; the dialog needs a live screen that is not
		// finishing.
		if (mode == 0 && donated && activity != null && !activity.isFinishing()) {
			activity.showThanksDialog();
		}
	}

	public void showThanksDialog() {
		lastFocusedView = getCurrentFocus();
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setMessage(R.string.donate_thanks)
				.setPositiveButton(android.R.string.ok, new w1(this, this, 1))
				.setOnCancelListener(new x1(this, 0))
				.create();
		dialog.show();
		// Read after show(), since the dialog's buttons exist only once it is shown.
		dialogButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
	}

	public void showCodeDialog() {
		lastFocusedView = getCurrentFocus();
		inputField = new EditText(this);
		inputField.setHint(R.string.donate_code_hint);
		inputField.setSingleLine(true);
		// The input field takes the place of the focused view while the code dialog is open.
		focusedView = inputField;
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.donate_enter_code)
				.setView(inputField)
				.setPositiveButton(android.R.string.ok, new w1(this, this, 0))
				.setOnCancelListener(new x1(this, 1))
				.create();
		dialog.show();
	}

	//
	// Mail to the developer (help page mailto: links)
	//
	public static void sendEmail(Context context) {
		// If the version can't be read the subject is the app name followed by a space.
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception ignored) {
			// the subject goes without the version
		}
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + version);
		// The body starts with the Android release, maker and model, followed by two blank lines
		// for the user's text.
		intent.putExtra(Intent.EXTRA_TEXT, "Android " + Build.VERSION.RELEASE + ", " + Build.MANUFACTURER + " " + Build.MODEL + "\n\n");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Without any app that handles mailto: a short toast is shown instead.
			Toast.makeText(context, R.string.donate_no_email_app, Toast.LENGTH_SHORT).show();
		}
	}

	//
	// Snackbar of the purchase: focus goes back to the purchase button (keys navigation)
	//
	public static void handleSnackbar() {
		// Focus moves only in the key-navigation modes, and only while the purchase button exists.
		if ((ActivityMain.doubleBackExitEnabled || ActivityMain.focusNavigation) && donateButton != null) {
			donateButton.requestFocus();
		}
	}

	//
	// Snackbar of the code: focus goes back to the view that had it (keys navigation)
	//
	public static void onSnackbarDismissed() {
		if ((ActivityMain.doubleBackExitEnabled || ActivityMain.focusNavigation) && lastFocusedView != null) {
			lastFocusedView.requestFocus();
		}
	}

	@Override public void onClick(View view) {
		if (view.getId() == R.id.donate_code) {
			showCodeDialog();
		}
	}

	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Storage (licence file) and accounts: the licence can be checked now
		if (requestCode == 124) {
			checkLicence(this);
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		donateActive = false;
		if (billing != null) {
			// Releases the billing connection that PurchaseVerifier opened in onCreate.
			billing.release();
		}
		// A newer instance may already have set activity, so it is cleared only while it still
		// points here.
		if (activity == this) {
			activity = null;
		}
	}
}
