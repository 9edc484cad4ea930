/*
 * A one-argument function whose behaviour is fixed by kind; four shared instances cover kinds 0 to
 * 3. invoke dispatches on kind to build an InitializedModel, format a byte as two hex digits, or
 * narrow a ContextElement to ContextEntry or CoroutineDispatcher2.
 */
package androidx.annotation;

import java.util.Arrays;

public final class SwitchFunction extends LambdaBase implements UnaryFunction {
  public static final SwitchFunction initializerFunction = new SwitchFunction(0);
  public static final SwitchFunction hexFormatFunction = new SwitchFunction(1);
  public static final SwitchFunction castToWhFunction = new SwitchFunction(2);
  public static final SwitchFunction castToSnFunction = new SwitchFunction(3);

    public SwitchFunction(int kind) {
        super(1);
        this.kind = kind;
    }

    public final int kind;

  @Override
  public final Object invoke(Object _i) {
    switch(kind) {
      case 0: return createModel((InitializerScope) _i);
      case 1: return formatHexByte((Number) _i);
      case 2: return asContextEntry((ContextElement) _i);
      // Any kind other than 0, 1 or 2 takes the dispatcher cast.
      default: return asDispatcher((ContextElement) _i);
    }
  }

  private InitializedModel createModel(InitializerScope scope) {
    FeatureFlags.checkParameterNotNull(scope, "$this$initializer");
    return new InitializedModel();
  }

  private String formatHexByte(Number b) {
    // Masking with 0xFF makes the byte unsigned, so -1 formats as "FF" and 10 as "0A".
    String s = String.format("%02X", Arrays.copyOf(new Object[]{(Integer) ((int) b.byteValue() & 0xFF)}, 1));
    FeatureFlags.checkNotNull(s, "java.lang.String.format(format, *args)");
    return s;
  }

  private ContextEntry asContextEntry(ContextElement l) {
    // Returns null rather than throwing when the element is of another type; asDispatcher does the
    // same.
    return l instanceof ContextEntry ? (ContextEntry) l : null;
  }

  private CoroutineDispatcher2 asDispatcher(ContextElement l) {
    return l instanceof CoroutineDispatcher2 ? (CoroutineDispatcher2) l : null;
  }
}
