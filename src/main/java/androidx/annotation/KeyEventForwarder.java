/*
 * Wraps a DialogHost as a KeyEventListener: each key event goes to the host's dispatchKeyEvent,
 * and its boolean result is returned unchanged.
 */
package androidx.annotation;

import android.view.KeyEvent;

/**
 * Forwards key events to the given handler.
 */
public final class KeyEventForwarder implements KeyEventListener {

    public final DialogHost handler;

    public KeyEventForwarder(DialogHost dialog) {
        this.handler = dialog;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        return handler.dispatchKeyEvent(event);
    }

}
