/*
 * Extends File with a mutable long cachedLength, set to -1 on construction.
 */
package androidx.annotation;

import java.io.File;

public final class CachedFile extends File {
    public long cachedLength;

    public CachedFile(File file, String str) {
        super(file, str);
        this.cachedLength = -1L;
    }
}
