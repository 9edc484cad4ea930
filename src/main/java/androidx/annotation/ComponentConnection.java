/*
 * Mutable record of one component's connection: its fixed name, whether it is bound, its binder, a
 * queue of pending entries and a retry count.
 */
package androidx.annotation;

import android.content.ComponentName;

import java.util.ArrayDeque;

public final class ComponentConnection {
    public final ComponentName componentName;
    public boolean bound = false;
    public ServiceBinder binder;
    public ArrayDeque pendingQueue = new ArrayDeque();
    public int retryCount = 0;

    public ComponentConnection(ComponentName componentName) {
        this.componentName = componentName;
    }
}
