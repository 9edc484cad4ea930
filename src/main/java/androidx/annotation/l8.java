/*
 * Content frame that gives n8 the first chance at key events and reacts to touches that start
 * outside it. A key is consumed when n8.w returns true and is otherwise dispatched normally.
 * Background resources are loaded through v50.s.
 */
package androidx.annotation;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class l8 extends ContentFrameLayout {
    public final n8 a;

    public l8(n8 n, Context context) {
        super(context, null);
        this.a = n;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (this.a.w(keyEvent)) {
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // A 5 px margin around the frame counts as inside. On a 100×100 frame, a down at (-5,
            // 50) passes through, but a down at (-6, 50) calls n8.u on n8.D(0) and consumes the
            // touch.
            if (!(x >= -5 && y >= -5 && x <= getWidth() + 5 && y <= getHeight() + 5)) {
                this.a.u(this.a.D(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int bgResId) {
        setBackgroundDrawable(v50.s(getContext(), bgResId));
    }
}
