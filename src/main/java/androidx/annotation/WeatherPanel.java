package androidx.annotation;

import android.widget.TextView;

/**
 * A weather panel (a temperature line and two more lines) that TaggedHolder.saveWeatherData
 * resets to "N/A" when a fetch brings no values; updating is cleared once a fetch has ended.
 */
public abstract class WeatherPanel {
    public static boolean visible;
    public static boolean updating;
    /**
     * These are static fields, so each stays null until a panel assigns it.
     */
    public static TextView tempText;
    public static TextView infoText;
    public static TextView extraText;
}
