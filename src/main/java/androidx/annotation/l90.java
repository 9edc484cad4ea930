/*
 * Saved-state provider tied to a q90 registry, with a dd0 built around a k90 factory for the given
 * owner. a() returns a new Bundle seeded with any state held in a, checks the m90 map that dd0
 * supplies, and clears a_2 before returning.
 */
package androidx.annotation;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

public final class l90 implements p90 {
    public final dd0 a_4;
    public final q90 a_3;
    public Bundle a;
    public boolean a_2;

    public l90(q90 registry, kl0 viewModelStoreOwner) {
        db0.g(registry, "savedStateRegistry");
        this.a_3 = registry;
        k90 factory = new k90(viewModelStoreOwner, 0);
        this.a_4 = new dd0(factory);
    }

    @Override
    public final Bundle a() {
        Bundle newState = new Bundle();
        Bundle bundle = this.a;
        if (bundle != null) {
            newState.putAll(bundle);
        }
        Iterator iterator = ((m90) this.a_4.a()).a.entrySet().iterator();
        // When the m90 map is empty, the result holds only the entries copied from a.
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            gb0.o(entry.getValue());
            throw null;
        }
        this.a_2 = false;
        return newState;
    }
}
