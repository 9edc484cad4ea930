/*
 * Runs one of two Uploader actions as a SynchronizationGuard critical section; mode picks both the
 * action and the type payload is cast to, and both branches return null.
 */
package androidx.annotation;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Map;
import java.util.Objects;

public final class UploaderCriticalSection implements SynchronizationGuard.CriticalSection {
    public final int mode;
    public final Object payload;
    public final Uploader uploader;

    public UploaderCriticalSection(Uploader uploader, Object payload, int mode) {
        this.mode = mode;
        this.uploader = uploader;
        this.payload = payload;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        switch (this.mode) {
            case 0:
                Uploader uploader = this.uploader;
                Iterable iterable = (Iterable) this.payload;
                // Mode 0 expects an Iterable payload and passes it unchanged to L on the
                // uploader's a_3 field.
                uploader.a_3.L(iterable);
                return null;
            default:
                Uploader sender = this.uploader;
                Map<String, Integer> map = (Map) this.payload;
                // A null uploader fails here, before any entry is processed.
                Objects.requireNonNull(sender);
                // Each map entry becomes one b call with the entry's integer value, INVALID_PAYLOD
                // as the reason and the key; an empty map makes no calls.
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    sender.a_8.b(entry.getValue().intValue(), LogEventDropped.Reason.INVALID_PAYLOD, entry.getKey());
                }
                return null;
        }
    }
}
