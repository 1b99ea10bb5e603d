package app.catalog;

/**
 * The featured-content service client a FeaturedViewModel holds. Its requests
 * (catalog/v1/featured/hotspot with a limit) are built by FeaturedCacheLoader, which only checks
 * that the client is there.
 */
public final class FeaturedContentApi {
}
