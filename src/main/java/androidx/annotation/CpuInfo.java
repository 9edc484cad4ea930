/*
 * Holds the processor count reported by the runtime, read once when the class loads.
 */
package androidx.annotation;

public abstract class CpuInfo {
   public static final int processorCount;

   static {
      processorCount = Runtime.getRuntime().availableProcessors();
   }
}
