/*
 * Marker interface that adds no members to LifecycleOwner.
 */
package androidx.annotation;

public interface NestedScrollingChildMarker extends LifecycleOwner {
}
