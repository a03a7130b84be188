/*
 * Reads and writes whole UTF-8 files through Commons IO. Paths are full strings, usually built
 * from getCacheDirectory(). I/O errors are swallowed: read returns null and save only prints the
 * stack trace, so the caller gets no signal.
 */
package app.storage.cache;

import android.content.Context;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Text files kept in the app's cache folder, such as the JSON of a list that was downloaded.
 */
public class FileCache {
    private final File cacheDirectory;

    public FileCache(Context context) {
        // The app's internal cache folder, which the system may clear when storage runs low.
        cacheDirectory = context.getCacheDir();
    }

    /**
     * The folder's path, without a trailing "/".
     */
    public String getCacheDirectory() {
        return cacheDirectory.getAbsolutePath();
    }

    /**
     * Accepts any path and is not limited to the cache folder.
     */
    public boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * The whole file as UTF-8 text, or null when it can't be read.
     */
    public String read(String path) {
        try {
            return FileUtils.readFileToString(new File(path), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Replaces the file's content with the text.
     */
    public void save(String path, String text) {
        try {
            // Commons IO creates any missing parent folders before writing.
            FileUtils.writeStringToFile(new File(path), text, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
