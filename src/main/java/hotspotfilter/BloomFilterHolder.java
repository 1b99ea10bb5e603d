package hotspotfilter;

import bloom.BloomFilter;

/**
 * Holds the current hotspot Bloom filter. A newly loaded filter replaces the reference; readers
 * keep the one they took. Null until the first filter has loaded.
 */
public class BloomFilterHolder {
    public volatile BloomFilter filter;
}
