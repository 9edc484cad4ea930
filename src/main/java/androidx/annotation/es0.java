package androidx.annotation;

import android.media.MediaPlayer;

/**
 * The player of the clock's alert sound, stopped when the service ends.
 */
public final class es0 {
    /**
     * A static field, so it stays null until a player is assigned.
     */
    public static MediaPlayer a;
}
