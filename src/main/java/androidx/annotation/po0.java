/*
 * Counts down from 21 to 3 against owner.a.a_2, first for subs and then for inapp, and stores the
 * highest level that returns 0. From that it sets support flags on owner.a and sets a_5, and on
 * success it may notify the a_9 listener. The outcome is then reported through b_3 with the reason
 * code n, and owner.a receives so0.j on success or so0.a on failure.
 */
package androidx.annotation;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class po0 implements Callable {
    public final qo0 a;

    public po0(qo0 owner) {
        this.a = owner;
    }

    @Override
    public final Object call() {
        qo0 owner = this.a;
        synchronized (owner.a_2) {
            // A set a_3 flag, read under the a_2 lock, makes the call return before any probing.
            if (owner.a_3) {
                return null;
            }
        }
        Bundle bundle;
        // TextUtils.isEmpty(null) is true, so bundle is null and each probe below goes through a0.
        if (!TextUtils.isEmpty(null)) {
            bundle = new Bundle();
            bundle.putString("accountName", null);
        } else {
            bundle = null;
        }

        int code = 3;
        int n;
        try {
            String packageName = owner.a.a_8.getPackageName();
            // i stays 0 when no level from 21 to 3 returns 0, which leaves a_4 false.
            int i = 0;
            // Probe API versions from 21 down to 3
            for (int biv = 21; biv >= 3; biv--) {
                if (bundle == null) {
                    code = owner.a.a_2.a0(biv, packageName, "subs");
                } else {
                    code = owner.a.a_2.u(biv, packageName, "subs", bundle);
                }

                if (code == 0) {
                    zzb.e("BillingClient", "highestLevelSupportedForSubs: " + biv);
                    i = biv;
                    break;
                }
            }
            Objects.requireNonNull(owner.a);
            // In-app billing API version 3 (that supports subscription) is needed.
            owner.a.a_4 = i >= 3;
            n = 1;
            if (i < 3) {
                zzb.e("BillingClient", "In-app billing API does not support subscription on this device.");
                n = 9;
            }

            // b_2 changes only on a successful probe, so if none succeeds it keeps its previous
            // value.
            for (int k = 21; k >= 3; k--) {
                if (bundle == null) {
                    code = owner.a.a_2.a0(k, packageName, "inapp");
                } else {
                    code = owner.a.a_2.u(k, packageName, "inapp", bundle);
                }

                if (code == 0) {
                    owner.a.b_2 = k;
                    zzb.e("BillingClient", "mHighestLevelSupportedForInApp: " + k);
                    break;
                }
            }

            // For example, b_2 = 16 sets g, f, e, d, c and b, and leaves i and h false.
            owner.a.i = owner.a.b_2 >= 19;
            owner.a.h = owner.a.b_2 >= 17;
            owner.a.g = owner.a.b_2 >= 16;
            owner.a.f = owner.a.b_2 >= 15;
            owner.a.e = owner.a.b_2 >= 14;
            owner.a.d = owner.a.b_2 >= 10;
            owner.a.c = owner.a.b_2 >= 9;
            owner.a.b = owner.a.b_2 >= 6;

            // 36 overrides an earlier 9, so n holds the last reason found: 1 by default, 9 without
            // subs, 36 for inapp below 3, 42 after an exception.
            if (owner.a.b_2 < 3) {
                int ignored = zzb.a;
                n = 36;
            }

            // code is the last inapp probe result, so 0 here means some inapp level succeeded.
            if (code == 0) {
                owner.a.a_5 = 2;
                if (owner.a.a_9 != null) {
                    u8 listener = owner.a.a_9;
                    owner.a.a_8.getPackageName();
                    listener.q();
                }
            } else {
                owner.a.a_5 = 0;
                owner.a.a_2 = null;
            }

        } catch (Exception exception) {
            // code keeps its last value, so an exception thrown after a successful inapp probe,
            // for example from listener.q(), still takes the success branch below.
            int ignored = zzb.a;
            owner.a.a_5 = 0;
            owner.a.a_2 = null;
            n = 42;
        }

        ic bState = owner.a;
        if (code == 0) {
            bState.b_3.n(db0.buildTemperatureProto(6));
            owner.a(so0.j);
        } else {
            bState.b_3.m(db0.buildPurchaseEvent(n, 6, so0.a));
            owner.a(so0.a);
        }

        return null;
    }
}
