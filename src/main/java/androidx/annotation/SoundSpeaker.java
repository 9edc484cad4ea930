package androidx.annotation;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks one text with the text-to-speech engine, in the default locale. Only one engine is kept;
 * a new text replaces the one still being spoken.
 */
public final class SoundSpeaker implements TextToSpeech.OnInitListener {
    public static TextToSpeech tts;
    public final String text;

    public SoundSpeaker(Context context, String text) {
        this.text = text;
        // The previous engine is released, which cuts off any text it is still speaking.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        // The application context keeps the engine from holding an activity.
        tts = new TextToSpeech(context.getApplicationContext(), this);
    }

    @Override
    public final void onInit(int status) {
        // Reads the current engine, so a callback arriving after a newer text acts on that newer
        // engine.
        TextToSpeech engine = tts;
        // A failed start is silent; nothing is spoken.
        if (status != TextToSpeech.SUCCESS || engine == null) {
            return;
        }
        engine.setLanguage(Locale.getDefault());
        // QUEUE_FLUSH drops anything the engine still had queued.
        engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, "MegaClock");
    }
}
