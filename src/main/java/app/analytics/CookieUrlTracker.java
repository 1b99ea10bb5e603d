/*
 * Sends tracking URLs over HttpURLConnection and keeps cookies between calls. The cookies live in
 * one static CookieManager store shared by every instance. Before connecting, stored cookies that
 * match the URL are joined into a Cookie header. After a 2xx response, Set-Cookie values are added
 * back to the store. IOException and URISyntaxException are printed, not thrown, so the caller
 * never sees a failure. The descriptor passed to the constructor is not kept.
 */
package app.analytics;

import android.text.TextUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

public final class CookieUrlTracker implements UrlTracker {
    /**
     * This is static, so cookies persist for the whole process across all tracker sessions.
     */
    public static CookieManager cookieManager = new CookieManager();

    public CookieUrlTracker(TrackerDescriptor descriptor) {
    }

    public static void fetchWithCookies(String urlToVisit) {
        try {
            final HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlToVisit).openConnection();
            try {
            // The URI is taken from the connection's URL. A URL that cannot convert ends up in the
            // catch below, before any request is sent.
            final URI uri = urlConnection.getURL().toURI();
            final List<HttpCookie> cookies = cookieManager.getCookieStore().get(uri);

            if (!cookies.isEmpty()) {
                // only cookies that match the URL are sent.
                urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookies));
            }

            urlConnection.connect();

            // Only status codes 200 to 299 store cookies; redirects and errors leave the store
            // unchanged.
            if (urlConnection.getResponseCode() >= 200
                    && urlConnection.getResponseCode() < 300) {
                final List<String> cookiesHeader = urlConnection.getHeaderFields().get("Set-Cookie");

                if (cookiesHeader != null) {
                    for (String cookie : cookiesHeader) {
                        // only the first cookie parsed from each header is kept, stored with the
                        // response URI.
                        cookieManager.getCookieStore().add(urlConnection.getURL().toURI(), HttpCookie.parse(cookie).get(0));
                    }
                }
            }
            } finally {
                // Runs on both success and exception, so the connection is released before the
                // outer catch prints the error.
                urlConnection.disconnect();
            }
        } catch (IOException | URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendUrl(String url) {
        fetchWithCookies(url);
    }
}
