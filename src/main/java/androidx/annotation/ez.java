/*
 * Supplies an error hint, a load priority and a dz built from a list.
 */
package androidx.annotation;

import java.util.List;

public interface ez {
    String hintOnError();

    dz createDispatcher(List list);

    int getLoadPriority();
}
