/*
 * Broadcast receiver that checks for the TTS queue-completed action while SoundSpeaker.tts is set.
 * In that case it copies the engine into a local and does nothing more.
 */
package androidx.annotation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

public final class TtsQueueReceiver extends BroadcastReceiver {
   @Override
   public final void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED") && SoundSpeaker.tts != null) {
         TextToSpeech tts = SoundSpeaker.tts;
      }

   }
}
