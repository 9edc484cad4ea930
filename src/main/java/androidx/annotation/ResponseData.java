/*
 * Parcelable pair of a result code and an optional Intent. Parcels store the code, a presence
 * flag, then the Intent only when the flag is 1. toString names -1 and 0 as RESULT_OK and
 * RESULT_CANCELED.
 */
package androidx.annotation;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResponseData implements Parcelable {
  public static final Creator<ResponseData> CREATOR = new ParcelableCreators(10);

  public final int resultCode;
  public final Intent data;

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final String toString() {
    StringBuilder builder = StringUtils.newBuilder("ActivityResult{resultCode=");
    String result;
    // -1 and 0 match Activity.RESULT_OK and RESULT_CANCELED; any other code prints as its number,
    // so 5 gives "resultCode=5".
    switch (resultCode) {
      case -1: {
        result = "RESULT_OK";
        break;
      }
      case 0: {
        result = "RESULT_CANCELED";
        break;
      }
      default: {
        result = String.valueOf(resultCode);
      }
    }
    return builder.append(result).append(", data=").append(data).append('}').toString();
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(resultCode);
    // The flag tells the reading constructor whether an Intent follows; both sides must keep this
    // order of code, flag, Intent.
    dest.writeInt(data == null ? 0 : 1);

    Intent intent = data;
    if (intent != null) intent.writeToParcel(dest, flags);
  }

  public ResponseData(int resultCode, Intent data) {
    this.resultCode = resultCode;
    this.data = data;
  }

  public ResponseData(Parcel in) {
    this.resultCode = in.readInt();
    this.data = in.readInt() == 0 ? null : (Intent) Intent.CREATOR.createFromParcel(in);
  }
}
