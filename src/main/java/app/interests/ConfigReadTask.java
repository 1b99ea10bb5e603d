/*
 * Opens the ConfigSync file from the app's private storage and parses its contents into a
 * JsonElement; ConfigSync runs this on an io-scheduler thread. A missing file or malformed JSON
 * throws, and the Single reports that as its error.
 */
package app.interests;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

public final class ConfigReadTask<V> implements Callable {
    public final ConfigSync configSync;

    public ConfigReadTask(ConfigSync configSync) {
        this.configSync = configSync;
    }

    @Override
    public Object call() throws IOException {
        // The reader uses the platform default charset, while ConfigWriteTask writes the file as
        // UTF-8.
        InputStreamReader inputStreamReader = new InputStreamReader(this.configSync.context.openFileInput(this.configSync.fileName));
        JsonElement parseReader;
        try {
            parseReader = JsonParser.parseReader(inputStreamReader);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // Closes the reader, keeping the original error as the cause
                kotlin.io.CloseableKt.closeFinally(inputStreamReader, th);
            }
        }
        // The success path also closes the reader before returning the parsed element.
        kotlin.io.CloseableKt.closeFinally(inputStreamReader, null);
        return parseReader;
    }
}
