/*
 * Overrides the prepare callbacks of m00 so that each one only requires the zz holder's session to
 * be non-null, throwing NullPointerException otherwise. The three callbacks that take a Bundle
 * first pass it to vz.ensureClassLoader.
 */
package androidx.annotation;

import android.net.Uri;
import android.os.Bundle;

import java.util.Objects;

public final class n00 extends m00 {

    public n00(zz mediaSessionHolder) {
        super(mediaSessionHolder);
    }

    @Override
    public final void onPrepare() {
        Objects.requireNonNull(((zz) this.holder).session);
    }

    @Override
    public final void onPrepareFromMediaId(String str, Bundle bundle) {
        vz.ensureClassLoader(bundle);
        Objects.requireNonNull(((zz) this.holder).session);
    }

    @Override
    public final void onPrepareFromSearch(String str, Bundle bundle) {
        vz.ensureClassLoader(bundle);
        Objects.requireNonNull(((zz) this.holder).session);
    }

    @Override
    public final void onPrepareFromUri(Uri uri, Bundle bundle) {
        vz.ensureClassLoader(bundle);
        Objects.requireNonNull(((zz) this.holder).session);
    }
}
