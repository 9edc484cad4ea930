/*
 * Concrete ContextDelegate that only passes its ContextProvider to the parent constructor.
 */
package androidx.annotation;

public final class ProxyDelegate extends ContextDelegate {
   public ProxyDelegate(ContextProvider provider) {
      super(provider);
   }
}
