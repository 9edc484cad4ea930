/*
 * Handles play-from-URI by preparing the extras bundle and requiring the holder's session to be
 * non-null; the holder must be a SessionRecord, and the URI itself is not used.
 */
package androidx.annotation;

import android.net.Uri;
import android.os.Bundle;

import java.util.Objects;

public abstract class MediaSessionCallbackBase extends SessionCallback {
    public MediaSessionCallbackBase(SessionCallbackHolder sessionCallbackHolder) {
        super(sessionCallbackHolder);
    }

    @Override
    public final void onPlayFromUri(Uri uri, Bundle bundle) {
        MediaBundleUtils.prepareBundle(bundle);
        Objects.requireNonNull(((SessionRecord) (SessionCallbackHolder) this.holder).session);
    }
}
