package app.util;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public final class FileUtil {

    private FileUtil() {
    }

    /**
     * The CRC32 of the text's UTF-8 bytes, as lowercase hex without leading zeros; ResponseCache
     * uses it as a cache key.
     */
    public static String computeCRC32(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return Long.toHexString(crc.getValue());
    }
}
