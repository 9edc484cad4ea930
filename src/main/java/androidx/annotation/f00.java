/*
 * Abstract base holding a single untyped value a, read in two ways. The b through h checks compare
 * it by identity against oe0 constants to tell the token kind, while g treats it as a kd0 matcher.
 * j empties a StringBuilder in place and ignores null.
 */
package androidx.annotation;

public abstract class f00 implements j00 {
    public Object a;

    public abstract boolean a();

    public abstract f00 i();

    public f00() {
    }

    public f00(Object obj) {
        this.a = obj;
    }

    public static void j(StringBuilder sb) {
        if (sb != null) {
            sb.delete(0, sb.length());
        }
    }

    public boolean b() {
        // A null value simply gives false here, but a non-null value that is not an oe0 throws
        // ClassCastException.
        return ((oe0) this.a) == oe0.Character;
    }

    public boolean c() {
        return ((oe0) this.a) == oe0.Comment;
    }

    public boolean d() {
        return ((oe0) this.a) == oe0.Doctype;
    }

    public boolean e() {
        return ((oe0) this.a) == oe0.EOF;
    }

    public boolean f() {
        return ((oe0) this.a) == oe0.EndTag;
    }

    public boolean h() {
        return ((oe0) this.a) == oe0.StartTag;
    }

    /**
     * Throws IllegalArgumentException for a null sequence, a negative index or an index past the
     * end; an index equal to the length is allowed. With no matcher, the result comes from a().
     */
    public boolean g(CharSequence charSequence, int index) {
        if (charSequence != null && index >= 0 && charSequence.length() - index >= 0) {
            kd0 matcher = (kd0) this.a;
            if (matcher == null) {
                return a();
            }
            // 0 means a match, 1 means no match, anything else falls back to the default.
            int result = matcher.a(charSequence, index);
            if (result == 0) {
                return true;
            }
            if (result == 1) {
                return false;
            }
            return a();
        }
        throw new IllegalArgumentException();
    }
}
