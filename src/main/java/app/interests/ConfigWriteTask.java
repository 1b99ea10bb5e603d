package app.interests;

import com.google.gson.JsonElement;

import e7.p_2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;

public final class ConfigWriteTask<V> implements Callable<vm.m_2> {
    public final JsonElement config;
    public final ConfigSync configSync;

    public ConfigWriteTask(ConfigSync configSync, JsonElement jsonElement) {
        this.configSync = configSync;
        this.config = jsonElement;
    }

    @Override
    public vm.m_2 call() throws IOException {
        // Mode 0 is Context.MODE_PRIVATE, which truncates an existing file, so each write replaces
        // the previous config completely.
        FileOutputStream openFileOutput = this.configSync.context.openFileOutput(this.configSync.fileName, 0);
        try {
            // toString on a Gson JsonElement yields JSON text, which ConfigReadTask parses back
            // with JsonParser.
            String jsonElement = this.config.toString();
            p_2.d(jsonElement, "config.toString()");
            Charset charset = vp.a_2.a;
            byte[] bytes = jsonElement.getBytes(charset);
            p_2.d(bytes, "(this as java.lang.String).getBytes(charset)");
            openFileOutput.write(bytes);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // Closes the stream, keeping the original error as the cause
                mg.f_2.c(openFileOutput, th);
            }
        }
        mg.f_2.c(openFileOutput, null);
        return vm.m_2.a;
    }
}
