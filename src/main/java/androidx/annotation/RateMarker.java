package androidx.annotation;

/**
 * Receiver of a colour picked in ColorPickerDialog.
 */
public interface RateMarker {
}
