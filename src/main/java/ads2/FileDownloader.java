package ads2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FileDownloader {
    public static FileDownloader instance = new FileDownloader();
    public Set<String> pendingUrls = Collections.synchronizedSet(new HashSet<>());

    /**
     * Returns false for an existing file without overwrite, a malformed URL or an I/O failure; a
     * failure is printed and may leave a partial file.
     */
    public boolean download(File file, String urlString, boolean overwrite) {
        // An existing file is kept unless overwriting was requested
        if (file.exists() && !overwrite) {
            return false;
        }
        URL url;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
        try (ReadableByteChannel input = Channels.newChannel(url.openStream());
             FileChannel output = new FileOutputStream(file).getChannel()) {
            ByteBuffer buffer = ByteBuffer.allocate(16384);
            while (input.read(buffer) != -1) {
                // Flip before writing and clear afterwards, so each read fills the 16384-byte
                // buffer from the start.
                buffer.flip();
                output.write(buffer);
                buffer.clear();
            }
            buffer.flip();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
