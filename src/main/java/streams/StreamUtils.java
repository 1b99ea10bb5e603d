package streams;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import logging.Logger2;

/**
 * Stream helpers shared by the cache readers (home feed, profile feed, collections, post draft,
 * ad config) and the raw-resource loaders. Text is read as UTF-8, whole, with line breaks kept;
 * the stream is closed afterwards, also when reading fails.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Reads the whole stream into a new builder and closes it.
     */
    public static StringBuilder read(InputStream stream) throws IOException {
        StringBuilder builder = new StringBuilder();
        Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
        try {
            char[] buffer = new char[8192];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, count);
            }
        } finally {
            closeQuietly(reader);
        }
        return builder;
    }

    public static StringBuilder readAll(InputStream stream) throws IOException {
        return read(stream);
    }

    public static StringBuilder readStream(InputStream stream) throws IOException {
        return read(stream);
    }

    public static StringBuilder readFully(InputStream stream) throws IOException {
        return read(stream);
    }

    public static String readToString(InputStream stream) throws IOException {
        return read(stream).toString();
    }

    /**
     * Closes the stream if there is one; a failure to close is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Closes the stream if there is one; a failure to close is logged with the given message.
     */
    public static void closeOrLog(Closeable closeable, String message) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger2.error("StreamUtils", message, e);
            }
        }
    }

    /**
     * Deletes the file, or the directory with everything below it. Returns whether the file itself
     * is gone.
     */
    public static boolean deleteRecursive(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
