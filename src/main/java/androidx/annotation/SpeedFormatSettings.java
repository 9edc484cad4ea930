package androidx.annotation;

/**
 * State of the current weather fetch: the coordinates asked for, the parsed reply, the failure
 * status with its retry delay, and the wind values of the last reply (also named os: a_8 is
 * windSpeed, a_9 windDegree).
 */
public final class SpeedFormatSettings {
    // members declared

    // Metres per second and degrees, as the providers give them.
    public static double windSpeed = 0.0;
    public static int windDegree = 0;

    /**
     * Static and shared by all fetches; starting a new one overwrites the values of the previous
     * one.
     */
    public static String latitude = "";
    public static String longitude = "";
    /**
     * Null until a reply has been parsed.
     */
    public static JsonObject result = null;
    // "" after a success, "Exception" after a failure, ps.c (the key-refused marker) after 401/403/429.
    public static String status = "";
    public static long retryDelay = 0L;

    // Receives the parsed values (TaggedHolder.saveWeatherData); set when a fetch starts.
    public static TaggedHolder holder;

    // Title and text of the notice sent when the provider refuses the key.
    public static String titleText = "";
    public static String subtitleText = "";
}
