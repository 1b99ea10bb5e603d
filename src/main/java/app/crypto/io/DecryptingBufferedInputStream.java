/*
 * Wraps a buffered input stream so that each bulk read passes the bytes it returns through a
 * stream cipher built from the caller's key, before the caller sees them.
 */
package app.crypto.io;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import ads.internal.StreamCipher;

public class DecryptingBufferedInputStream extends BufferedInputStream {
    /**
     * One cipher instance is created per stream and serves every read call on it.
     */
    public final StreamCipher cipher;

    public DecryptingBufferedInputStream(InputStream inputStream, int bufferSize, byte[] key) {
        super(inputStream, bufferSize);
        this.cipher = new StreamCipher(key, 2);
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int read = super.read(buffer, offset, length);
        // End of stream (-1) and zero-byte reads are returned untouched, with no cipher call.
        if (read > 0) {
            // Decrypt the bytes actually read and write them back in place
            byte[] decrypted = new byte[read];
            this.cipher.process(buffer, offset, decrypted, 0, read);
            System.arraycopy(decrypted, 0, buffer, offset, read);
        }
        return read;
    }
}
