/*
 * Listener notified with a c30 item and its index when that item changes or is removed.
 */
package androidx.annotation;

public interface d30 {

    void onStateChanged(c30 stateItem, int stateIndex);

    void onStateRemoved(c30 stateItem, int stateIndex);
}
