/*
 * Pairs a new, empty raw ArrayList with the ColorRefresher passed in at construction.
 */
package androidx.annotation;

import java.util.ArrayList;

public final class PendingQueue {

    public final ArrayList  queue;
    public final ColorRefresher owner;

    public PendingQueue(ColorRefresher manager) {
        this.queue = new ArrayList();
        this.owner = manager;
    }

}
