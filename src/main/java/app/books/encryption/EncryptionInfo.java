package app.books.encryption;

import java.util.HashMap;
import java.util.Map;

/**
 * What a book archive's META-INF/encryption.xml says of its encrypted files: for each file (by its
 * path in the archive), how it was compressed before encryption and its length before that.
 */
public final class EncryptionInfo {
    public final Map<String, Compression> compressions = new HashMap<>();

    public static final class Compression {
        /** 0: stored, 8: deflated. */
        public final int method;
        public final long originalLength;

        public Compression(int method, long originalLength) {
            this.method = method;
            this.originalLength = originalLength;
        }
    }
}
