/*
 * Dispatches several callback roles from one object, with the role fixed at construction by b and
 * the target in a, both final and shared by every method. c() runs one of four transport-runtime
 * steps chosen by b. e() takes a purchases update, keeps the purchases whose product id contains
 * MegaClockService.sampleKey, and acknowledges those that pass the state and verifier checks and
 * are not yet acknowledged. a() and d() forward to the drag handle and the maskable layout. f()
 * packs committed input content into ClipData and offers it to the view. Each method casts a to
 * its own type, so an instance only suits the methods whose type matches its target.
 */
package androidx.annotation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import com.android.billingclient.api.Purchase;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzhy;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.telvinia.megaclock.service.MegaClockService;

/**
 * One class serves several callback roles. b selects the branch in c(), and a holds the target
 * that each method casts; a type that does not match throws ClassCastException.
 * These are the library roles that the first commit's ew also carried (R8 merged them into one
 * class): the transport runtime's critical sections, Play Billing's purchases listener, material's
 * BottomSheetDragHandleView and MaskableFrameLayout callbacks and core's input-content receiver.
 * Nothing in the app reaches them and their types (SynchronizationGuard, EventStore, Uploader, bv,
 * xw, vw, ic, zzhy, BottomSheetDragHandleView, MaskableFrameLayout, va0, iw, wk0) are neither in
 * the tree nor served, so they are kept here, out of the build, and ew holds only the clock's
 * per-second tick.
 */
public final class ewLibraryRoles {
    /**
     * Values 1, 2 and 3 each pick their own case; any other value, 0 included, runs the
     * WorkInitializer branch.
     */
    public final int b;
    public final Object a;

    public ewLibraryRoles(Object target, int i) {
        this.b = i;
        this.a = target;
    }

    @Override
    public final Object c() {
        // Example: b = 3 returns the ClientHealthMetricsStore's a() result, while b = 7 walks the
        // WorkInitializer's contexts.
        switch (this.b) {
            case 1:
                return ((EventStore) this.a).D();
            case 2:
                ((Uploader) this.a).a_8.d();
                return null;
            case 3:
                return ((ClientHealthMetricsStore) this.a).a();
            default: {
                WorkInitializer initializer = (WorkInitializer) this.a;
                // Each TransportContext from N() goes to a_3.b with 1; an empty iterable schedules
                // nothing.
                for (TransportContext context : (Iterable<TransportContext>) initializer.a_2.N()) {
                    initializer.a_3.b(context, 1);
                }
                return null;
            }
        }
    }

    @Override
    public final void e(lc billingResult, List list) {
        bv verifier = (bv) this.a;
        boolean z = bv.a_2;
        Objects.requireNonNull(verifier);
        int responseCode = billingResult.b;
        // Purchases are walked only for code 0 with a non-null list; every other result falls to
        // the else-if below.
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                Objects.requireNonNull(purchase);
                ArrayList productIds = new ArrayList<>();
                // The "productIds" array wins when present; "productId" is read only without it,
                // and a purchase with neither key yields an empty list and is skipped.
                if (purchase.a_2.i("productIds")) {
                    vw productIdArray = purchase.a_2.k("productIds");
                    if (productIdArray != null) {
                        for (int index = 0; index < productIdArray.e(); index++) {
                            Object item = productIdArray.f(index);
                            // Null array items are stored as "" so the contains() check below
                            // never meets null.
                            productIds.add(item != null ? item.toString() : "");
                        }
                    }
                } else if (purchase.a_2.i("productId")) {
                    productIds.add(purchase.a_2.l("productId"));
                }
                for (String productId : (ArrayList<String>) productIds) {
                    // The match is by substring, and the acknowledgement path runs once per
                    // matching id, so a purchase listing two matching ids is handled twice.
                    if (productId.contains(MegaClockService.sampleKey)) {
                        xw stateJson = purchase.a_2;
                        Objects.requireNonNull(stateJson);
                        // If reading the state fails, 1 stays, which passes the state test below.
                        int purchaseState = 1;
                        try {
                            purchaseState = stateJson.d("purchaseState");
                        } catch (Exception e) {
                        }
                        // The ternary yields 2 only for state 4, so only that state is excluded;
                        // verifier.b() is called only when the state passes.
                        if ((purchaseState != 4 ? 1 : 2) == 1 && verifier.b(purchase)) {
                            xw acknowledgedJson = purchase.a_2;
                            Objects.requireNonNull(acknowledgedJson);
                            // Defaulting to true means a failed read skips acknowledgement.
                            boolean acknowledged = true;
                            try {
                                acknowledged = acknowledgedJson.b();
                            } catch (Exception e) {
                            }
                            if (!acknowledged) {
                                // Acknowledge the purchase with its token.
                                xw tokenJson = purchase.a_2;
                                // "token" is read with the "purchaseToken" value as its fallback;
                                // if both are null the exception ends the whole e() call and later
                                // purchases go unhandled.
                                String token = tokenJson.m("token", tokenJson.l("purchaseToken"));
                                if (token == null) {
                                    throw new IllegalArgumentException("Purchase token must be set");
                                }
                                f0 params = new f0(1);
                                params.a_2 = token;
                                ic client = verifier.a_7;
                                u8 listener = new u8(verifier, purchase, 10, null);
                                u8 logger;
                                zzhy logEntry;
                                lc result;
                                // When client.b() is false, code 2 with so0.k is logged and given
                                // to the listener.
                                if (client.b()) {
                                    u8 errorLogger;
                                    int errorCode;
                                    lc errorResult;
                                    // An empty token logs code 26 with so0.h, reports it, and
                                    // continue moves to the next product id, not the next
                                    // purchase.
                                    if (TextUtils.isEmpty(params.a_2)) {
                                        int ignored = zzb.a;
                                        errorLogger = client.b_3;
                                        errorCode = 26;
                                        errorResult = so0.h;
                                        errorLogger.m(db0.s0(errorCode, 3, errorResult));
                                        listener.e(errorResult);
                                        continue;
                                    }
                                    // With client.c false, code 27 with so0.b is logged and
                                    // reported the same way.
                                    if (!client.c) {
                                        errorLogger = client.b_3;
                                        errorCode = 27;
                                        errorResult = so0.b;
                                        errorLogger.m(db0.s0(errorCode, 3, errorResult));
                                        listener.e(errorResult);
                                        continue;
                                    }
                                    // On a non-null return from h(), reporting is left to the oo0
                                    // and w0 callbacks handed to it with 30000L; on null,
                                    // client.f()'s result is logged with code 25 below.
                                    if (client.h(new oo0(client, params, listener, 1), 30000L, new w0(client, listener, 5, null), client.d()) != null) {
                                        continue;
                                    }
                                    result = client.f();
                                    logger = client.b_3;
                                    logEntry = db0.s0(25, 3, result);
                                } else {
                                    logger = client.b_3;
                                    result = so0.k;
                                    logEntry = db0.s0(2, 3, result);
                                }
                                // Both non-continue paths meet here, giving one log entry and one
                                // listener call.
                                logger.m(logEntry);
                                listener.e(result);
                            }
                        }
                    }
                }
            }
        } else if (responseCode != 1 && responseCode == -1 && bv.d) {
            MegaClockService.checkingLicense = true;
            verifier.a_7.c(new yu(verifier));
        }
    }

    @Override
    public final boolean a(View view) {
        BottomSheetDragHandleView handleView = (BottomSheetDragHandleView) this.a;
        int ignored = BottomSheetDragHandleView.b;
        // The view argument is not used; the result is the drag handle's own c().
        return handleView.c();
    }

    @Override
    public final void d(Canvas canvas) {
        // The target and canvas go to MaskableFrameLayout's static a().
        MaskableFrameLayout.a((MaskableFrameLayout) this.a, canvas);
    }

    public final boolean f(va0 inputContent, int flags, Bundle bundle) {
        View view = (View) this.a;
        int sdkInt = Build.VERSION.SDK_INT;
        boolean handled = false;
        // Only on API 25 and later with flag bit 1 set is e() called first; if it throws, f()
        // returns false without offering the content.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                ((iw) inputContent.a_3).e();
            } catch (Exception unused) {
                return handled;
            }
            InputContentInfo info = (InputContentInfo) ((iw) inputContent.a_3).f();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // A copy is made so the caller's bundle is not changed by the added extra.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        // The clip takes d() as its description and a single item built from c().
        ClipData data = new ClipData(((iw) inputContent.a_3).d(), new ClipData.Item(((iw) inputContent.a_3).c()));
        wg builder;
        // API 31 and later use vg, older levels xg, both with the clip and 2; the bundle may still
        // be the caller's null when the permission step was skipped.
        if (sdkInt >= 31) {
            builder = new vg(data, 2);
        } else {
            builder = new xg(data, 2);
        }
        builder.c(((iw) inputContent.a_3).i());
        builder.setExtras(bundle);
        // The content counts as handled when nothing is left over.
        if (wk0.m(view, builder.e()) == null) {
            handled = true;
        }
        return handled;
    }
}
