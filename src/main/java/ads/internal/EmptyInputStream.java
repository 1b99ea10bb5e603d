/*
 * Input stream that reports end of stream on every single-byte read.
 */
package ads.internal;

import java.io.InputStream;

public final class EmptyInputStream extends InputStream {
    @Override
    public final int read() {
        return -1;
    }
}
