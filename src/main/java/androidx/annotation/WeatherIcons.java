package androidx.annotation;

import android.content.Context;

/**
 * ps under the name the weather parser uses for its glyph lookups: getWeatherIcon is ps.c (the
 * condition), getTemperatureIcon ps.e (the wind force), getContext ps.a().
 */
public abstract class WeatherIcons extends ps {
    public static String getWeatherIcon(int actualId, long sunrise, long sunset, String partOfDay) {
        // Arguments go to ps.c unchanged, so ps.c's ranges and edge cases apply.
        return c(actualId, sunrise, sunset, partOfDay);
    }

    public static String getTemperatureIcon(double value) {
        // This returns ps.e's glyph for the value; the name is kept for the parser's callers.
        return e(value);
    }

    public static Context getContext() {
        return a();
    }
}
