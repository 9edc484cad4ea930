/*
 * Drives the donate screen under Robolectric with no billing store, and checks five things: the
 * main menu opens it, a purchase attempt ends at the billing-unavailable message, the help and
 * rate buttons start the right activities, and purchases whose signatures fail verification leave
 * the app unpaid. Several tests read static flags on ActivityDonate and PurchaseVerifier. setUp
 * therefore clears ActivityDonate.donated before each test, because static values can carry over
 * between tests in the same run.
 */
package org.telvinia.megaclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.CallbackDispatcher;
import androidx.annotation.NetworkAvailability;
import androidx.annotation.PurchaseVerifier;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telvinia.megaclock.activity.ActivityDonate;
import org.telvinia.megaclock.activity.ActivityHelp;
import org.telvinia.megaclock.activity.ActivityMain;

@RunWith(RobolectricTestRunner.class)
public class DonateTest {

    /**
     * One purchase record for the pro product, reused by both signature tests. Only the signature
     * passed next to it changes, so a refusal can only come from signature checking.
     */
    private static final String OWNED = "{\"orderId\":\"GPA.0\",\"packageName\":\"org.telvinia.megaclock\","
            + "\"productId\":\"mega_clock_pro_1\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"t\"}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Later asserts expect this flag to stay false, so it must start false whatever an earlier
        // test left.
        ActivityDonate.donated = false;
    }

    /**
     * setup() drives the activity through create, start and resume. Idling the main looper then
     * runs callbacks posted during startup, such as the billing setup answer, before a test looks
     * at the screen.
     */
    private ActivityDonate open() {
        ActivityDonate donate = Robolectric.buildActivity(ActivityDonate.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return donate;
    }

    @Test
    public void menuDonateOpensTheDonateScreenForAnUnlicensedApp() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Precondition: the menu check is meant for an unlicensed app, so the flag is verified
        // first.
        assertFalse(NetworkAvailability.licensed);
        main.showMainMenu(main.findViewById(R.id.main_toolbar));
        // showMainMenu leaves the shown popup in ActivityMain.activePopup. performIdentifierAction
        // fires the same handler a tap on the donate item would.
        ActivityMain.activePopup.getMenu().performIdentifierAction(R.id.menu_donate, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDonate.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void purchaseWithoutTheStoreEndsAtTheUnavailableAnswer() {
        ActivityDonate donate = open();
        // no store here: the billing setup answered BILLING_UNAVAILABLE
        assertFalse(PurchaseVerifier.billingReady);
        assertFalse(ActivityDonate.purchaseReady);

        donate.findViewById(R.id.donate_button).performClick();
        // The click's answer is posted to the main thread, so the looper must run before the
        // status text is read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView status = donate.findViewById(R.id.donate_status);
        assertEquals(donate.getString(R.string.donate_billing_unavailable), status.getText().toString());
        assertFalse(ActivityDonate.donated);
    }

    @Test
    public void helpButtonOpensTheBillingHelp() {
        ActivityDonate donate = open();
        donate.findViewById(R.id.donate_help).performClick();
        Intent help = shadowOf(donate).getNextStartedActivity();
        assertEquals(ActivityHelp.class.getName(), help.getComponent().getClassName());
        // The anchor travels with its leading '#'. ActivityHelp appends it to the page URL, as
        // HelpTest shows.
        assertEquals("#billing_service_unavailable", help.getStringExtra("anchor"));
    }

    @Test
    public void rateButtonOpensTheStorePage() {
        ActivityDonate donate = open();
        donate.findViewById(R.id.donate_rate).performClick();
        Intent store = shadowOf(donate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=org.telvinia.megaclock", store.getDataString());
        // Besides starting the store intent, the click records "App rated" in common_prefs.
        assertTrue(app.getSharedPreferences("common_prefs", Context.MODE_PRIVATE).getBoolean("App rated", false));
    }

    @Test
    public void purchasesWithoutAValidSignatureAreRefused() throws Exception {
        ActivityDonate donate = open();
        assertFalse(donate.billing.verifyPurchase(new Purchase(OWNED, "")));
        // An empty signature and a non-empty one that does not verify must both be rejected.
        assertFalse(donate.billing.verifyPurchase(new Purchase(OWNED, "bm90IGEgc2lnbmF0dXJl")));
    }

    @Test
    public void anOwnedPurchaseWithABadSignatureLeavesTheAppUnpaid() throws Exception {
        ActivityDonate donate = open();
        TextView status = donate.findViewById(R.id.donate_status);
        // Cleared so the polling loop below can tell when the first answer is written.
        status.setText("");
        // Response code 0 is BillingClient's OK, so the purchase list is processed rather than
        // dropped.
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();
        // the test's own stand-in of the store reports the product as owned
        new CallbackDispatcher(donate.billing, 7).onPurchasesUpdated(ok, Collections.singletonList(new Purchase(OWNED, "YmFk")));
        // the SKU is not taken: the licence check runs in the background and answers on the main thread
        for (int i = 0; i < 100 && status.getText().length() == 0; i++) {
            // Bounded wait of up to 100 rounds of 20 ms, about 2 s. Each round idles the main
            // looper so the posted answer can land; on timeout the assert below reports the empty
            // text.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(donate.getString(R.string.donate_not_purchased), status.getText().toString());
        assertFalse(ActivityDonate.donated);
        assertFalse(PurchaseVerifier.enabled);
    }
}
