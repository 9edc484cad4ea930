/*
 * A single Runnable whose run() switches on kind to perform one of several unrelated deferred
 * actions; target, payload and primaryCode mean different things for each kind. The (u8, ii0, int)
 * constructor sets kind 4, the collection constructors set 5, the two-argument one sets 6, and the
 * four-argument one takes any kind. In run(), kind 0 forwards to o80, kinds 1 and 2 pass activity
 * results to an if_ registry, 3 reports permission checks, 4 notifies a drag callback, 5 calls
 * every tl callback, 6 shows a custom toast, and any other value runs one key-remap step.
 */
package androidx.annotation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.javiersantos.piracychecker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.telvinia.megaclock.service.MegaClockService;
import org.telvinia.megaclock.service.utils.ButtonRemapService;

public final class ToastRunnable implements Runnable {

    // selects which action run() performs
    public int kind;
    public final Object target;
    public final Object payload;
    public final int primaryCode;

    /**
     * Single-callback form: it rejects null, wraps the callback in a one-element list and
     * delegates to the collection constructor, so kind becomes 5 and the int argument becomes
     * primaryCode.
     */
    public ToastRunnable(tl initCallback, int kind) {
        this(singletonList(initCallback), kind, null);
    }

    public ToastRunnable(u8 owner, ii0 holder, int type) {
        kind = 4;
        this.target = owner;
        this.payload = holder;
        primaryCode = type;
    }

    public ToastRunnable(Object target, int code, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        primaryCode = code;
        this.payload = payload;
    }

    public ToastRunnable(Collection collection, int kind) {
        this(collection, kind, null);
    }

    /**
     * The int parameter named kind is stored as primaryCode, while the kind field is fixed at 5.
     * Copying into an ArrayList means later changes to the caller's collection do not reach run().
     */
    public ToastRunnable(Collection collection, int kind, Throwable tx) {
        this.kind = 5;
        db0.requireNonNullWithMessage(collection, "initCallbacks cannot be null");
        payload = new ArrayList(collection);
        primaryCode = kind;
        target = tx;
    }

    /**
     * For kind 6 the context goes in payload and the message in target, and primaryCode 0 becomes
     * the toast duration, Toast.LENGTH_SHORT.
     */
    public ToastRunnable(Object context, Object message) {
        this.kind = 6;
        this.payload = context;
        this.target = message;
        this.primaryCode = 0;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                // re-dispatches the held key event while its code is one of the remapped keys
                int noKey = 0;
                int keyUp = MegaClockService.upKeyCode;
                int keyDown = MegaClockService.downKeyCode;
                int keyLeft = MegaClockService.leftKeyCode;
                int keyRight = MegaClockService.rightKeyCode;
                // When up and down share one code, keyUpDown equals that code; otherwise it is 0.
                // The same holds for left and right, so when a pair differs, a primaryCode of 0
                // also matches.
                int keyUpDown = keyUp == keyDown ? keyUp : 0;
                int keyLeftRight = keyLeft == keyRight ? keyLeft : noKey;
                if ((primaryCode == keyUp || primaryCode == keyDown || primaryCode == keyUpDown)||
                        (primaryCode == keyLeft || primaryCode == keyRight || primaryCode == keyLeftRight)) {
                    long longPressCounter = ((KeyEvent) payload).getDownTime();
                    long longPressThreshold = ((KeyEvent) payload).getEventTime();
                    int keyCode = primaryCode;
                    int event = ButtonRemapService.clickCount;
                    int time = ((KeyEvent) payload).getAction();
                    int keyState = ((KeyEvent) payload).getMetaState();
                    // The arguments follow KeyEvent(downTime, eventTime, action, code, repeat,
                    // metaState). The current clickCount is passed as the repeat count, and each
                    // re-dispatch then increments it.
                    KeyEvent keyEvent = new KeyEvent(longPressCounter, longPressThreshold, time, keyCode, event, keyState);
                    MegaClockService.handleMoveKey(((ButtonRemapService)target).getApplicationContext(), keyEvent);
                    ButtonRemapService.clickCount++;
                }
                ((ButtonRemapService)target).longPressHandler.postDelayed(this, 0L);
                return;
            case 6:
                Toast toast = new Toast((Context)payload);
                String message = (String)target;
                View view = LayoutInflater.from((Context)payload).inflate(2131558577, null);
                TextView tv = (TextView)view.findViewById(R.id.text);
                tv.setText(message);
                toast.setView(view);
                toast.setGravity(81, 0, 220);
                toast.setDuration(primaryCode);
                toast.show();
                return;
            case 5:
                int size = ((List)payload).size();
                // When primaryCode is 1, every callback's b() is called; any other value calls
                // a(). Either way the callbacks run in list order.
                if (primaryCode == 1) {
                    for (int i = 0; i < size; i++) {
                        ((tl)((List)payload).get(i)).b();
                    }
                } else {
                    for (int i = 0; i < size; i++) {
                        ((tl)((List)payload).get(i)).a();
                    }
                }
                return;
            case 4:
                // The drag callback held in ii0.a may be null, and then nothing happens.
                e80 viewdragcallback = (e80) ((ii0) payload).a;
                if (viewdragcallback != null)
                    viewdragcallback.h(primaryCode);
                return;
            case 3:
                Activity activity = (Activity)target;
                String[] pm = (String[]) payload;
                int code = primaryCode;
                // Builds the grant results by asking PackageManager for each permission's current
                // state, then reports them through onRequestPermissionsResult as if a request had
                // completed. The activity must also be a q1.
                int[] testing = new int[pm.length];
                PackageManager pm1 = activity.getPackageManager();
                String pkgs = activity.getPackageName();
                int len = (pm).length;
                for (int i = 0; i < len; i++) {
                    testing[i] = pm1.checkPermission(pm[i], pkgs);
                }
                ((q1) activity).onRequestPermissionsResult(code, pm, testing);
                return;
            case 2:
                ((if_)target).b(primaryCode, 0, (new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")).putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException)payload));
                return;
            case 1:
                androidx.activity.result.a registry = (if_)target;
                int requestCode = primaryCode;
                Object result = ((c2)payload).a;
                // The request code is mapped to a key, and results for unknown codes are dropped.
                // With no live callback for the key, the result is parked in e and the key is
                // removed from a_4; otherwise the result is delivered only if the key was still
                // present in a_3.
                String key = (String)registry.a_2.get(requestCode);
                if (key == null)
                    return;
                n6 wecNew = (n6)registry.d.get(key);
                if (wecNew == null || wecNew.a == null) {
                    registry.a_4.remove(key);
                    registry.e.put(key, result);
                    return;
                }
                if (registry.a_3.remove(key))
                    wecNew.a.d(result);
                return;
            case 0:
                ((o80)target).c(primaryCode, (Bundle)payload);
                return;
        }

    }

    /**
     * Rejects null before wrapping; Arrays.asList gives a fixed-size list, which the collection
     * constructor then copies.
     */
    private static List singletonList(tl initCallback) {
        db0.requireNonNullWithMessage(initCallback, "initCallback cannot be null");
        return Arrays.asList(initCallback);
    }


}
