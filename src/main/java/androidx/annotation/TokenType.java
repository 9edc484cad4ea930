/*
 * Enumerates token kinds: doctype, start tag, end tag, comment, character data and end of input.
 */
package androidx.annotation;

public enum TokenType {
   Doctype,
   StartTag,
   EndTag,
   Comment,
   Character,
   EOF;
}
