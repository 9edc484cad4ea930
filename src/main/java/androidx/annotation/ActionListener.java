/*
 * Callback interface with one method, run(), which takes no arguments and returns nothing.
 */
package androidx.annotation;

public interface ActionListener {
   void run();
}
