package androidx.annotation;

/**
 * bw under the name the settings and indicator code uses; its static members resolve through bw.
 */
public abstract class ClockWidgetBuilder extends bw {
}
