/*
 * Activity-result contract for intent-sender requests: n wraps a qw input in an Intent under the
 * standard intent-sender action and extra, and Y packs the result code and data Intent into a g6.
 */
package androidx.annotation;

import android.content.Context;
import android.content.Intent;

public final class l6 extends mo0 {
    @Override
    public final Object Y(int resultCode, Intent intent) {
        return new g6(resultCode, intent);
    }

    @Override
    public final Intent n(Context context, Object object) {
        qw input = (qw) object;
        // db0.g checks both arguments before the Intent is built.
        db0.g(context, "context");
        db0.g(input, "input");
        Intent intent = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input);
        db0.f(intent, "Intent(ACTION_INTENT_SEN\u2026NT_SENDER_REQUEST, input)");
        return intent;
    }
}
