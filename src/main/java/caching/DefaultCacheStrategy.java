package caching;

/**
 * The strategy ServiceLocator starts with.
 */
public final class DefaultCacheStrategy implements CacheStrategy {
}
