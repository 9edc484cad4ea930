/*
 * Holds a uri and four values exactly as passed to the constructor. A null uri makes
 * requireNonNull throw a NullPointerException, so a is never null.
 */
package androidx.annotation;

import android.net.Uri;

import java.util.Objects;

public final class pp {

    public final Uri a;

    public final int a_2;

    public final int b;

    public final boolean a_3;

    public final int c;

    public pp(Uri uri, int position, int length, boolean enabled, int count) {
        Objects.requireNonNull(uri);
        this.a = uri;
        this.a_2 = position;
        this.b = length;
        this.a_3 = enabled;
        this.c = count;
    }
}
