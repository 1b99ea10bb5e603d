package fileutils;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes everything inside the directory and keeps the directory itself. A null or missing
     * directory is left alone; files that cannot be deleted are skipped.
     */
    public static void clearDirectory(File directory) {
        if (directory == null) {
            return;
        }
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child);
        }
    }

    /**
     * Deletes the file, or the directory with everything in it. Returns whether it is gone.
     */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            clearDirectory(file);
        }
        return file.delete() || !file.exists();
    }
}
