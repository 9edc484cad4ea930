package androidx.annotation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Copies and deletes folder trees, such as the fonts folder that moves between the app's own
 * storage and the shared /.MegaClock folder, and unpacks a downloaded fonts pack into it.
 */
public final class FileUtils {

    // Copies a file, or a folder with everything under it; missing target folders are created.
    public static void copyDirectory(File source, File target) throws IOException {
        // isDirectory comes first because mkdirs returns false for a folder that already exists.
        if (source.isDirectory()) {
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IOException("Cannot create " + target);
            }
            String[] names = source.list();
            // list returns null on an I/O error, which is reported instead of being copied as
            // empty.
            if (names == null) {
                throw new IOException("Cannot list " + source);
            }
            for (String name : names) {
                copyDirectory(new File(source, name), new File(target, name));
            }
            return;
        }
        // An existing target file is overwritten.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end; the buffer is never empty, so 0 does not occur.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
    }

    // Deletes a file, or a folder with everything under it.
    public static void deleteRecursively(File file) throws IOException {
        // Null for a plain file or a missing path, so only folders recurse.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // A path that is already gone counts as deleted and throws nothing.
        if (file.exists() && !file.delete()) {
            throw new IOException("Cannot delete " + file);
        }
    }

    // Unpacks the files of a zip archive into the folder (the archive's own folders are dropped).
    public static void unzip(File zip, File folder) throws IOException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                // Only the last name part is kept, so every file lands directly in folder and
                // same-named entries overwrite each other.
                File target = new File(folder, new File(entry.getName()).getName());
                try (OutputStream out = new FileOutputStream(target)) {
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        }
    }
}
