/*
 * Pairs an int kind with an optional string. Kind 2, set by the String constructor, prints that
 * string inside angle brackets; every other kind uses Object's default toString.
 */
package androidx.annotation;

public final class f0 {
    public String a_2;
    public final int a;

    public f0(int i) {
        this.a = i;
    }

    @Override
    public final String toString() {
        switch (this.a) {
            case 2:
                return "<" + this.a_2 + ">";
            default:
                return super.toString();
        }
    }

    public f0(String str) {
        this.a = 2;
        this.a_2 = str;
    }
}
