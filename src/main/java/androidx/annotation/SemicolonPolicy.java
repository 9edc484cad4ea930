/*
 * Names three choices for handling semicolons; the constants carry no data.
 */
package androidx.annotation;

public enum SemicolonPolicy
{
    semiColonRequired,
    semiColonOptional,
    errorIfNoSemiColon
}
