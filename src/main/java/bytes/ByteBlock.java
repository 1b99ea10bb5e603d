package bytes;

import okio.ByteString;

/** An immutable run of bytes, with its Base64 form; a view of okio's ByteString. */
public final class ByteBlock {

    public static final Companion Companion = new Companion();

    public final ByteString bytes;

    private ByteBlock(ByteString bytes) {
        this.bytes = bytes;
    }

    public String base64() {
        return bytes.base64();
    }

    public static final class Companion {
        private Companion() {
        }

        /** A copy of byteCount bytes of data from offset. */
        public ByteBlock of(byte[] data, int offset, int byteCount) {
            return new ByteBlock(ByteString.of(data, offset, byteCount));
        }
    }
}
