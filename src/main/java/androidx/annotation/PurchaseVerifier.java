/*
 * Connects to Google Play Billing for a given list of SKUs and checks purchase signatures. The
 * constructor records network availability in a static field, builds a BillingClient whose
 * purchase listener is a CallbackDispatcher, and starts connecting only when the client is not
 * ready and the network was available. verifyPurchase checks a purchase's original JSON against
 * its Base64 signature with SHA1withRSA and a key from ColorRefresher. release clears the static
 * flags, including MegaClockService.keyDownName, and ends the connection. The static fields are
 * shared by every instance.
 */
package androidx.annotation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.List;

import org.telvinia.megaclock.service.MegaClockService;

public final class PurchaseVerifier {

    public final Context context;
    public final PurchaseCallback callback;
    public BillingClient billingClient;
    public final List skuList;

    /**
     * Shared by all instances; both the constructor and release reset it to false.
     */
    public static boolean billingReady;
    public static boolean enabled = StringUtils2.isEnabled();
    public static boolean running;
    public static String lastMessage = null;
    public static long retryDelayMillis = 1000L;
    /**
     * Overwritten by each constructor call, so it reflects the network state when the newest
     * instance was built.
     */
    public static boolean networkAvailable = false;

    public PurchaseVerifier(Context context, PurchaseCallback callback, List skuList) {
        // Reset before connecting so readiness left over from an earlier instance is not reused.
        billingReady = false;
        networkAvailable = ColorRefresher.isNetworkAvailable(context);
        this.context = context;
        this.callback = callback;
        this.skuList = skuList;
        // Used below as the client's purchase listener.
        CallbackDispatcher dispatcher = new CallbackDispatcher(this, 7);
        // Fields and the network check are already set from this context before it is
        // null-checked.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            BillingClient billingClient = BillingClient.newBuilder(context).setListener(dispatcher).enablePendingPurchases().build();
            this.billingClient = billingClient;
            // With no network at construction, no connection is attempted and billingReady stays
            // false.
            if (!billingClient.isReady()) {
                boolean networkAvailable = PurchaseVerifier.networkAvailable;
                if (networkAvailable && networkAvailable) {
                    // Set before connecting; release clears it again.
                    MegaClockService.keyDownName = true;
                    billingClient.startConnection(new BillingConnectionListener(this));
                }
            }

        }
    }

    /**
     * Checks the purchase's signed data against its signature with the app's public key.
     */
    public final boolean verifyPurchase(Purchase purchase) {
        String signedData = purchase.getOriginalJson();
        String signature = purchase.getSignature();

        // TextUtils.isEmpty treats null as empty, so a missing payload is rejected before any
        // crypto work.
        if (TextUtils.isEmpty(signedData)) {
            return false;
        }
        if (TextUtils.isEmpty("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsr+gwaxiZN8qWPvYm3kJ3TXYaP3A2yo4mj8JHNVRS73rUJ4dDGnRfizud6AXLrHyaOZuZe14OqZt17mYSsdWU65snFrvLznO1+bcuuTco1nO4PTZBmSvNn24vG7nFqQ4l9yPTuoay1RN57LyI3tK6i29xPfzuY8TzfLX0GZ8W/3fXVomLWQhK0Pc+FNW9SSat5N0QAFFrhvG8QlHvw9K/p3bB3j5Go+Iz58DqVKKQ896l+6TugMu36uE6/ppPlvtpLxZdD7uKlbCKRNwkSbOovTMqxGlLV9/GXrARO03QSCM33TaLtNeVVf1fX9f3vQ/LhapHBluIMr/1rm+fV+pnQIDAQAB") || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // An IOException while getting the key is caught by the outer handler and yields
            // false.
            PublicKey generateKey = ColorRefresher.getPublicKey();
            byte[] decodedBytes;
            try {
                // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException and
                // returns false.
                decodedBytes = Base64.decode(signature, 0);
            } catch (IllegalArgumentException ignored) {
                return false;
            }
            try {
                // Only a missing algorithm escapes, as an unchecked exception; key and signature
                // failures return false.
                Signature instance = Signature.getInstance("SHA1withRSA");
                instance.initVerify(generateKey);
                // getBytes uses the platform default charset.
                instance.update(signedData.getBytes());
                return instance.verify(decodedBytes);
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            } catch (InvalidKeyException | SignatureException ignored) {
                return false;
            }
        } catch (IOException e) {
            String message = e.getMessage();
            return false;
        }
    }

    public final void release() {
        // Flags are cleared first, so they read as stopped even if ending the connection throws.
        running = false;
        billingReady = false;
        MegaClockService.keyDownName = false;
        BillingClient bc = this.billingClient;
        if (bc != null) {
            try {
                // endConnection runs only on a ready client, and its exceptions are ignored; the
                // field is nulled either way, so a second release only resets the flags.
                if (bc.isReady()) {
                    bc.endConnection();
                }
            } catch (Exception ignored) {
            }
            this.billingClient = null;
        }
    }


}
