/*
 * A Callable that loads a typeface through TypefaceLoader from a name, context, request and style.
 * The mode decides what happens on failure. In mode 0 any exception from the loader reaches the
 * caller. In every other mode any Throwable is caught and turned into a TypefaceResult built with
 * -3.
 */
package androidx.annotation;

import android.content.Context;

import java.util.concurrent.Callable;

public final class FontLoadTask implements Callable
{
    public final int mode;
    public final String name;
    public final Context context;
    public final FontRequest request;
    public final int style;

    public FontLoadTask(String name, Context context, FontRequest request, int style, int mode) {
        this.mode = mode;
        this.name = name;
        this.context = context;
        this.request = request;
        this.style = style;
    }

    public final TypefaceResult loadTypeface() {
        // Mode 0 lets loader failures propagate, while any other mode always returns a result
        // object, even when loading throws.
        switch( this.mode ) {
            default: {
                TypefaceResult timeoutTypefaceResult;
                try {
                    timeoutTypefaceResult = TypefaceLoader.loadFont(this.name, this.context, this.request, this.style);
                } catch (Throwable th) {
                    timeoutTypefaceResult = new TypefaceResult(-3);
                }
                return timeoutTypefaceResult;
            }
            case 0: {
                return TypefaceLoader.loadFont(this.name, this.context, this.request, this.style );
            }
        }
    }

    @Override
    public final Object call() {
        // Both branches call loadTypeface(), so call() returns the same result for each mode; the
        // mode only matters inside loadTypeface().
        switch( this.mode ) {
            default: {
                return loadTypeface();
            }
            case 0: {
                return loadTypeface();
            }
        }
    }
}
