package qq;

/**
 * Stand-in for okio's hex digit table (okio.internal.-ByteString's HEX_DIGIT_CHARS), which the
 * shrunk code read under this name; the real holder's name can't be written in Java.
 */
public final class b_2 {
    public static final char[] a = "0123456789abcdef".toCharArray();
}
