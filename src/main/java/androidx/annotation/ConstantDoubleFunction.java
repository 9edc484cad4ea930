/*
 * A Function that ignores its input and returns the stored value boxed as a Double.
 */
package androidx.annotation;

import java.util.function.Function;

public final class ConstantDoubleFunction implements Function {
    public final double value;
    public final int kind;

    public ConstantDoubleFunction(double value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Both branches return the same value, so kind never changes the result.
        switch (this.kind) {
            case 0:
                double d = this.value;
                return d;
            default:
                double result = this.value;
                return result;
        }
    }
}
