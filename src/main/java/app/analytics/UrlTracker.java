/*
 * A single-method sink that receives a fully built tracking URL; CookieUrlTracker delivers it over
 * HTTP.
 */
package app.analytics;

public interface UrlTracker {
    void sendUrl(String url);
}
