/*
 * Extends j00 and declares no members of its own.
 */
package androidx.annotation;

public interface l00 extends j00 {
}
