/*
 * Fallback ObjectEncoder that rejects every value passed to it by throwing an EncodingException
 * naming the value's canonical class name.
 */
package androidx.annotation;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

/**
 * This {@link ObjectEncoder}'s sole purpose is to throw an exception for unsupported types.
 */
public final class UnsupportedTypeEncoder implements ObjectEncoder {

  /**
   * Holds no state, so this one instance can be shared.
   */
  public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

  @Override
  public final void encode(Object obj, Object context) {
    JsonDataEncoderBuilder.TimestampEncoder timestampEncoder = JsonDataEncoderBuilder.a;
    // A null obj throws NullPointerException instead; anonymous or local classes have no canonical
    // name, so the message ends in "null".
    throw new EncodingException(
        "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
  }
}
