package androidx.annotation;

/**
 * StringUtils under the name the currency spinner uses, with that name's member: appendWith is
 * appendAndBuild.
 */
public class StringHelper extends StringUtils {
    /**
     * Forwards to appendAndBuild, so the builder is changed too.
     */
    public static String appendWith(StringBuilder builder, String first, String second) {
        return appendAndBuild(builder, first, second);
    }
}
