package caching;

/**
 * How ServiceLocator caches; it starts with the default strategy.
 */
public interface CacheStrategy {
}
