/*
 * Pairs a component name with its binder in one object whose two final fields are set only by the
 * constructor.
 */
package androidx.annotation;

import android.content.ComponentName;
import android.os.IBinder;

public final class ServiceBinding {

    public final ComponentName componentName;

    public final IBinder binder;

    public ServiceBinding(ComponentName componentName, IBinder binder) {
        this.componentName = componentName;
        this.binder = binder;
    }
}
