/*
 * Filters directory listings down to font files. A name is accepted when its lowercase form ends
 * in .ttf or .otf, and rejected otherwise.
 */
package androidx.annotation;

import java.io.File;
import java.io.FilenameFilter;

public final class FontFileFilter implements FilenameFilter
{
    public final Object target;
    public final int mode;

    public FontFileFilter(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean accept(File dir, String file) {
        switch(mode) {
        // Any mode other than 1 falls through to the same test as 0, and mode 1 repeats that
        // check, so every mode gives the same result. For example, "Roboto.TTF" passes and
        // "notes.txt" does not.
        default:
        case 0:
            if ((file.toLowerCase().endsWith(".ttf") || file.toLowerCase().endsWith(".otf"))) {
                if(file.toLowerCase().endsWith(".txt")){
                    return false;
                }
                return true;
            }
            break;

        case 1:
            if ((file.toLowerCase().endsWith(".ttf") || file.toLowerCase().endsWith(".otf"))) {
                if(file.toLowerCase().endsWith(".txt")){
                    return false;
                }
                return true;
            }
            break;
        }
        return false;
    }
}
