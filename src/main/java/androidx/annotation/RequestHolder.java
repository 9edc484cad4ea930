/*
 * Value holder with three final fields that ties an AudioStream and an AudioListener to an integer
 * id.
 */
package androidx.annotation;

public final class RequestHolder {
   public final AudioStream stream;
   public final AudioListener listener;
   public final int id;

   public RequestHolder(AudioStream stream, AudioListener listener, int id) {
      this.stream = stream;
      this.listener = listener;
      this.id = id;
   }
}
