/*
 * Interface with one method that returns a raw, untyped Iterator.
 */
package androidx.annotation;

import java.util.Iterator;

public interface CharSequenceIterable {
    Iterator iterator();


}
