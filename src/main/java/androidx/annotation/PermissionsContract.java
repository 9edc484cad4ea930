/*
 * Activity-result contract for requesting several runtime permissions. createIntent wraps the
 * permission names in a REQUEST_PERMISSIONS intent, and getSynchronousResult answers at once when
 * nothing needs asking. parseResult turns the returned names and grant codes into a map from each
 * permission to a granted flag.
 */
package androidx.annotation;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PermissionsContract extends FlagHolder {

  @Override
  public final Intent createIntent(Context context, Object o) {
    String[] input = (String[]) o;
    FeatureFlags.checkParameterNotNull(context, "context");
    FeatureFlags.checkParameterNotNull(input, "input");
    Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
        .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
    FeatureFlags.checkNotNull(intent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
    return intent;
  }

  // Yields the result without a request when every permission is already granted.
  @Override
  public final ActivityMainTaskHolder getSynchronousResult(Context context, Object o) {
    String[] input = (String[]) o;
    boolean granted = true;
    FeatureFlags.checkParameterNotNull(context, "context");
    FeatureFlags.checkParameterNotNull(input, "input");
    // An empty array yields a holder with ActivityMainHandler.EMPTY at once, without launching a
    // request.
    if (input.length == 0) {
      return new ActivityMainTaskHolder(ActivityMainHandler.EMPTY);
    }
    for (String str : input) {
      // Any permission whose check is not 0 (PERMISSION_GRANTED) forces a real request, which is
      // signalled by returning null.
      if (PermissionHelper.checkSelfPermission(context, str) != 0) {
        granted = false;
        break;
      }
    }
    if (granted) {
      // The map is presized from FeatureFlags.mapCapacity with a floor of 16; LinkedHashMap keeps
      // input order, and duplicate names collapse into one entry.
      int capacity = FeatureFlags.mapCapacity(input.length);
      Map<String, Boolean> map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
      for (String str2 : input) {
        map.put(str2, Boolean.TRUE);
      }
      return new ActivityMainTaskHolder(map);
    }
    return null;
  }

  @Override
  public final Object parseResult(int resultCode, Intent intent) {
    // -1 is Activity.RESULT_OK; a cancelled result or a missing intent gives the empty result.
    if (resultCode != -1 || intent == null) {
      return ActivityMainHandler.EMPTY;
    }
    String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
    int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
    if (grantResults == null || permissions == null) {
      return ActivityMainHandler.EMPTY;
    }
    ArrayList<Boolean> list = new ArrayList<>(grantResults.length);
    for (int grantResult : grantResults) {
      // A grant code of 0 maps to true and any other code to false.
      list.add(Boolean.valueOf(grantResult == 0));
    }
    ArrayList<String> list2 = new ArrayList<>();
    for (String permission : permissions) {
      // Null permission names are skipped before pairing.
      if (permission != null) {
        list2.add(permission);
      }
    }

    Iterator<String> it2 = list2.iterator();
    Iterator<Boolean> it = list.iterator();
    ArrayList<ValuePair> pairs = new ArrayList<>(
        Math.min(CollectionHelper.sizeOrDefault(list2), CollectionHelper.sizeOrDefault(list)));
    // Names and flags are paired in order, and pairing stops at the shorter list, e.g. 3 names
    // with 2 codes give 2 entries.
    while (it2.hasNext() && it.hasNext()) {
      pairs.add(new ValuePair(it2.next(), it.next()));
    }
    return CollectionHelper.toMap(pairs);
  }
}
