package androidx.annotation;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;

/**
 * Listeners of the background check (zd), picked by kind: 11 takes the update check of the
 * restore receiver, 12 the pending licence task.
 */
public final class u8 implements ResultListener {
    public final int kind;
    public final Object owner;
    public final Object settings;
    public final Context context;

    public u8(Object owner, Context context, int kind, StringUtils marker) {
        this.kind = kind;
        this.owner = owner;
        this.settings = null;
        this.context = context;
    }

    /**
     * The file form serves kind 12: owner is the licence file written on success.
     */
    public u8(File file, wa0 settings, Context context, int kind, StringUtils marker) {
        this.kind = kind;
        this.owner = file;
        this.settings = settings;
        this.context = context;
    }

    @Override
    public final void onResult(ResultData result) {
        if (kind == 11) {
            // A readable update file raises the restore receiver's update flags.
            new TaggedHolder(owner, context, kind, null).updateRestoreState(result);
        } else if (kind == 12 && owner != null && result.isSuccessful()) {
            // The fetched text becomes the licence file that the next check reads.
            try {
                // FileWriter replaces the file's content, so it holds only the latest fetched
                // text.
                FileWriter writer = new FileWriter((File) owner);
                writer.write(result.value);
                writer.close();
            } catch (Exception ignored) {
            }
        }
    }
}
