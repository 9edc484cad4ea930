package androidx.annotation;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.Toast;

import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.service.MegaClockService;
import org.telvinia.megaclock.service.utils.ButtonRemapService;

/**
 * Kind 6 shows a message as the app's toast; kind 7 is the long press of ButtonRemapService: while
 * a move key is held, its event is handed to the clock again and again, each time with the next
 * repeat count, until the key is released (key up removes this runnable).
 */
public final class n80 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int keyCode;

    public n80(Context context, String message) {
        this.kind = 6;
        this.target = context;
        this.payload = message;
        this.keyCode = 0;
    }

    public n80(ButtonRemapService service, int keyCode, KeyEvent event, int kind) {
        this.kind = kind;
        this.target = service;
        this.payload = event;
        this.keyCode = keyCode;
    }

    @Override
    public final void run() {
        // Kind 6 runs once and is never posted again.
        if (this.kind == 6) {
            ActivityMain.showToast((Context) this.target, (String) this.payload, Toast.LENGTH_SHORT);
            return;
        }
        // Any kind but 6 is treated as the long press, so payload must be a KeyEvent.
        ButtonRemapService service = (ButtonRemapService) this.target;
        KeyEvent event = (KeyEvent) this.payload;
        // The keys are read on every run, so a key change in the settings applies from the next
        // repeat.
        int keyUp = MegaClockService.upKeyCode;
        int keyDown = MegaClockService.downKeyCode;
        int keyLeft = MegaClockService.leftKeyCode;
        int keyRight = MegaClockService.rightKeyCode;
        // When one key serves both directions of an axis, that key toggles the direction.
        int keyUpDown = keyUp == keyDown ? keyUp : 0;
        int keyLeftRight = keyLeft == keyRight ? keyLeft : 0;
        // A key that is none of the move keys moves nothing, but the runnable still posts itself
        // again below.
        if (keyCode == keyUp || keyCode == keyDown || keyCode == keyUpDown || keyCode == keyLeft || keyCode == keyRight || keyCode == keyLeftRight) {
            // The click counter is the repeat count, so a held toggle key keeps moving.
            KeyEvent repeat = new KeyEvent(event.getDownTime(), event.getEventTime(), event.getAction(), keyCode, ButtonRemapService.clickCount, event.getMetaState());
            MegaClockService.handleMoveKey(service.getApplicationContext(), repeat);
            // Raised after the hand-over, so each event carries the count as it stood before that
            // step.
            ButtonRemapService.clickCount++;
        }
        // Repeats at the platform's key-repeat rate, as a held key would.
        service.longPressHandler.postDelayed(this, ViewConfiguration.getKeyRepeatDelay());
    }
}
