/*
 * Compiles a regular expression once, in the constructor, and keeps it for splitting text and for
 * reporting the pattern's source string.
 */
package androidx.annotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexWrapper implements Serializable {

    public final Pattern pattern;


    public RegexWrapper(String str) {
        Pattern compile = Pattern.compile(str);
        BillingResultFactory.checkNotNull(compile, "compile(pattern)");
        this.pattern = compile;
    }


    public final List split(CharSequence charSequence) {
        BillingResultFactory.checkParameterNotNull(charSequence, "input");
        int i = 0;
        MathJVM.checkLimit(i);
        Matcher matcher = this.pattern.matcher(charSequence);
        // With no match, the whole input comes back as a one-element list, e.g. splitting "abc" on
        // "," gives ["abc"].
        if (!matcher.find()) {
            return BillingResultFactory.singletonListOf(charSequence.toString());
        }
        ArrayList arrayList = new ArrayList(10);
        do {
            arrayList.add(charSequence.subSequence(i, matcher.start()).toString());
            i = matcher.end();
        } while (matcher.find());
        // The text after the last match is always added, so "a,b," split on "," gives ["a", "b",
        // ""] and ",a" gives ["", "a"]; empty pieces are kept.
        arrayList.add(charSequence.subSequence(i, charSequence.length()).toString());
        return arrayList;
    }


    @Override
    public final String toString() {
        String pattern2 = this.pattern.toString();
        BillingResultFactory.checkNotNull(pattern2, "nativePattern.toString()");
        return pattern2;
    }


}
