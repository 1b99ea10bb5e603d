/*
 * Serializes a config JsonElement to its JSON text and writes it as UTF-8 bytes into the
 * ConfigSync file; ConfigReceivedConsumer runs this on an io thread. The stream is closed whether
 * or not the write succeeds. An IOException from opening or writing becomes the Single's error.
 * The bytes written are what ConfigReadTask later parses back on the next construction of
 * ConfigSync.
 */
package app.interests;

import android.content.Context;
import com.google.gson.JsonElement;

import kotlin.jvm.internal.Intrinsics;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;

public final class ConfigWriteTask<V> implements Callable<kotlin.Unit> {
    public final JsonElement config;
    public final ConfigSync configSync;

    public ConfigWriteTask(ConfigSync configSync, JsonElement jsonElement) {
        this.configSync = configSync;
        this.config = jsonElement;
    }

    @Override
    public kotlin.Unit call() throws IOException {
        // Context.MODE_PRIVATE truncates an existing file, so each write replaces the previous
        // config completely.
        FileOutputStream openFileOutput = this.configSync.context.openFileOutput(this.configSync.fileName, Context.MODE_PRIVATE);
        try {
            // Gson's toString on a JsonElement yields its JSON text, so the file holds plain JSON.
            String jsonElement = this.config.toString();
            Intrinsics.checkNotNullExpressionValue(jsonElement, "config.toString()");
            Charset charset = kotlin.text.Charsets.UTF_8;
            byte[] bytes = jsonElement.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            openFileOutput.write(bytes);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // Closes the stream, keeping the original error as the cause
                kotlin.io.CloseableKt.closeFinally(openFileOutput, th);
            }
        }
        // The success path also closes the stream before returning Unit.
        kotlin.io.CloseableKt.closeFinally(openFileOutput, null);
        return kotlin.Unit.INSTANCE;
    }
}
