/*
 * Callback that receives a ChangeEvent through onChange.
 */
package androidx.annotation;

public interface NodeVisitor {
  void onChange(ChangeEvent event);
}
