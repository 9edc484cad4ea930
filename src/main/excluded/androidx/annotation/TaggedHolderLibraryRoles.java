/*
 * Keeps one of several library roles in a single object. The constructor chooses the role, records
 * it in kind and puts the role's two collaborators in primary and secondary. The EditText role
 * forwards key listeners, input connections and the enabled flag to an EmojiEditHelper. The
 * billing-logger role wraps zzhy or zzic events in a zziv for a BillingEventLogger, the
 * purchase-receiver role registers and unregisters a PurchaseUpdateReceiver against a Context, and
 * the node-output role writes item heads and tails to an Appendable. Each method casts both fields
 * to its own role's types, so calling another role's method can throw ClassCastException.
 */
package androidx.annotation;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.text.Html;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.WindowInsetsAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzhy;
import com.google.android.gms.internal.play_billing.zzic;
import com.google.android.gms.internal.play_billing.zzio;
import com.google.android.gms.internal.play_billing.zziu;
import com.google.android.gms.internal.play_billing.zziv;
import com.stringcare.library.SC;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Library roles that the first commit's TaggedHolder also carried (R8 merged them into one class):
 * emoji2's EmojiEditTextHelper, jsoup's node output, the font provider's callbacks and the
 * internals of Play Billing 6 (event logging, the purchases broadcast receiver). Nothing in the app
 * reaches them and their types (EmojiEditHelper, HtmlOutputSettings, StateItem, zzhy ... zziv,
 * PurchaseUpdateReceiver) are neither in the tree nor served, so they are kept here, out of the
 * build, and TaggedHolder holds only the roles the app uses.
 */
public final class TaggedHolderLibraryRoles {
    /**
     * Role tag set by the constructor: 0 for the EditText role, 6 for the event logger, 7 for the
     * purchase receiver and 13 for node output.
     */
    public final int kind;
    /**
     * First collaborator of the role: the EditText, the zzio given to the logger (which may be
     * null), the Context or the Appendable.
     */
    public Object primary;
    /**
     * Second collaborator of the role: the EmojiEditHelper, BillingEventLogger,
     * PurchaseUpdateReceiver or HtmlOutputSettings that the matching constructor created or was
     * given.
     */
    public Object secondary;

    /**
     * A NumberKeyListener is returned unchanged. Any other listener, null included, goes to the
     * helper's impl to be wrapped.
     */
    public final KeyListener filterKeyListener(KeyListener keyListener) {
        return !(keyListener instanceof NumberKeyListener) ? ((EmojiEditHelper) this.secondary).impl.getKeyListener(keyListener) : keyListener;
    }

    /**
     * A result code of 0 posts the typeface to the callback, and any other code posts a failure
     * task carrying that code. Either way the callback runs on the Handler's thread, not the
     * caller's.
     */
    public final void onFontResult(TypefaceResult result) {
        int resultCode = result.resultCode;
        if (resultCode == 0) {
            Typeface typeface = result.typeface;
            FontCallback callback = (FontCallback) this.primary;
            ((Handler) this.secondary).post(new FontRetrievedTask(this, callback, typeface, 0));
        } else {
            FontCallback callback = (FontCallback) this.primary;
            ((Handler) this.secondary).post(new FontFailedTask(this, callback, resultCode));
        }
    }

    /**
     * A null event is dropped. Any Throwable thrown while building or logging is caught and
     * swallowed, so a logging failure never reaches the caller.
     */
    public final void sendClientEvent(zzhy zzhy) {
        if (zzhy != null) {
            try {
                zziu builder = zziv.t();
                zzio zzio = (zzio) this.primary;
                // When the constructor was given a null zzio, the event is built without one.
                if (zzio != null) {
                    builder.j(zzio);
                }
                builder.i();
                zziv.x((zziv) builder.b, zzhy);
                ((BillingEventLogger) this.secondary).log((zziv) builder.g());
            } catch (Throwable unused) {
                int i = zzb.a;
            }
        }
    }

    /**
     * Same steps as sendClientEvent, but the event is set through zziv.s instead of zziv.x.
     */
    public final void sendSessionEvent(zzic zzic) {
        if (zzic != null) {
            try {
                zziu builder = zziv.t();
                zzio zzio = (zzio) this.primary;
                if (zzio != null) {
                    builder.j(zzio);
                }
                builder.i();
                zziv.s((zziv) builder.b, zzic);
                ((BillingEventLogger) this.secondary).log((zziv) builder.g());
            } catch (Throwable unused) {
                int i = zzb.a;
            }
        }
    }

    /**
     * Holds the receiver's lock and unregisters only while its registered flag is set, then clears
     * the flag, so a repeated call does nothing. The object handed to unregisterReceiver is
     * receiver.owner.secondary, not receiver itself.
     */
    public final void unregister() {
        PurchaseUpdateReceiver receiver = (PurchaseUpdateReceiver) this.secondary;
        Context context = (Context) this.primary;
        synchronized (receiver) {
            if (receiver.registered) {
                context.unregisterReceiver((PurchaseUpdateReceiver) receiver.owner.secondary);
                receiver.registered = false;
            } else {
                int i = zzb.a;
            }
        }
    }

    public TaggedHolderLibraryRoles(Context context, zzio zzio) {
        this.kind = 6;
        this.secondary = new BillingEventLogger(context);
        this.primary = zzio;
    }

    public TaggedHolderLibraryRoles(EditText editText) {
        this.kind = 0;
        this.primary = editText;
        this.secondary = new EmojiEditHelper(editText);
    }

    /**
     * settings.prepare() runs once, here, before onStateChanged or onStateRemoved writes anything.
     */
    public TaggedHolderLibraryRoles(Appendable appendable, HtmlOutputSettings settings) {
        this.kind = 13;
        this.primary = appendable;
        this.secondary = settings;
        settings.prepare();
    }

    /**
     * Writes the tail of every item except "#text" nodes. An IOException from the Appendable is
     * rethrown as the unchecked OutputException so it can pass through this callback.
     */
    @Override
    public final void onStateChanged(StateItem item, int depth) {
        if (!item.getName().equals("#text")) {
            try {
                item.outputTail((Appendable) this.primary, depth, (HtmlOutputSettings) this.secondary);
            } catch (IOException e) {
                throw new OutputException(e);
            }
        }
    }

    /**
     * Reads index 14 of StyleableArrays.TEXT_VIEW. A missing attribute means enabled, and a
     * present one uses its boolean value. The array is recycled in finally, before the flag is
     * applied, even if reading throws.
     */
    public final void readStyledAttributes(AttributeSet attributeSet, int defStyleAttr) {
        TypedArray attributes = ((EditText) this.primary).getContext().obtainStyledAttributes(attributeSet, StyleableArrays.TEXT_VIEW, defStyleAttr, 0);
        boolean enabled;
        try {
            enabled = !attributes.hasValue(14) || attributes.getBoolean(14, true);
        } finally {
            attributes.recycle();
        }
        setEnabledFlag(enabled);
    }

    /**
     * A null input connection returns null without touching the helper. requireNonNull throws if
     * secondary is null.
     */
    public final InputConnection createInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        EmojiEditHelper helper = (EmojiEditHelper) this.secondary;
        Objects.requireNonNull(helper);
        return inputConnection == null ? null : helper.impl.onCreateInputConnection(inputConnection, editorInfo);
    }

    /**
     * Unlike onStateChanged, writes the head of every item, text nodes included.
     */
    @Override
    public final void onStateRemoved(StateItem item, int depth) {
        try {
            item.outputHead((Appendable) this.primary, depth, (HtmlOutputSettings) this.secondary);
        } catch (IOException e) {
            throw new OutputException(e);
        }
    }

    public final void setEnabledFlag(boolean enabled) {
        ((EmojiEditHelper) this.secondary).impl.setEnabled(enabled);
    }

    public final ResultCallback2 getSessionConfig() {
        return ((PurchaseUpdateReceiver) this.secondary).listener;
    }

    /**
     * The filter matches two actions, and registration is left to the receiver's register with the
     * primary Context.
     */
    public final void registerPurchaseReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        ((Context) this.primary).getApplicationContext().getPackageName();
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        ((PurchaseUpdateReceiver) this.secondary).register((Context) this.primary, intentFilter);
    }

    /**
     * Passes this holder to the new receiver, so the receiver keeps a reference back to it.
     */
    public TaggedHolderLibraryRoles(Context context, ResultCallback2 sendResult, TaggedHolder tagged) {
        this.kind = 7;
        this.primary = context;
        this.secondary = new PurchaseUpdateReceiver(this, sendResult, tagged);
    }
}
