package bloom;

/**
 * A Bloom filter as the hotspot service sends it: a bit array of size bits (bit n is bit n % 8
 * of byte n / 8) probed hashCount times per key. A key may be in the set only when every probed
 * bit is set; HotspotManager does the probing.
 */
public class BloomFilter {
    public byte[] bits;
    /** Number of bits in the filter, at most bits.length * 8. */
    public long size;
    public int hashCount;

    /** The int read as an unsigned 32-bit value. */
    public static long toUnsigned(int value) {
        return value & 0xFFFFFFFFL;
    }
}
