/*
 * Names edge, baseline and center anchor positions, with NONE meaning no anchor.
 */
package androidx.annotation;

public enum Anchor {
    NONE,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    BASELINE,
    CENTER,
    CENTER_X,
    CENTER_Y
}
