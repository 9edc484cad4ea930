/*
 * Consumes UTF-16 surrogate code points (0xD800 to 0xDFFF) without writing anything, and returns
 * false for all others.
 */
package androidx.annotation;

import java.io.Writer;

public final class SurrogateCharEscaper extends CodePointHandler {
    @Override
    public final boolean consumeCodePoint(int codePoint, Writer writer) {
        return codePoint >= 55296 && codePoint <= 57343;
    }
}
