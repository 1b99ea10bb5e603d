package app.analytics;

import android.text.TextUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public final class CookieUrlTracker implements UrlTracker {
    public static CookieManager cookieManager = new CookieManager();

    public CookieUrlTracker(TrackerDescriptor descriptor) {
    }

    /**
     * blocking network I/O on the calling thread; Android forbids this on the main thread.
     */
    public static void fetchWithCookies(String urlToVisit) {
        try {
            final HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlToVisit).openConnection();

            if (!cookieManager.getCookieStore().getCookies().isEmpty()) {
                // every stored cookie is sent, whatever the URL's host.
                urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
            }

            urlConnection.connect();

            // cookies are stored only from 2xx responses.
            if (urlConnection.getResponseCode() >= 200
                    && urlConnection.getResponseCode() < 300) {
                final List<String> cookiesHeader = urlConnection.getHeaderFields().get("Set-Cookie");

                if (cookiesHeader != null) {
                    for (String cookie : cookiesHeader) {
                        // only the first cookie parsed from each header is kept, stored with a
                        // null URI.
                        cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                    }
                }
            }
        } catch (IOException e) {
            // failures, including a malformed URL, are printed and swallowed, so sendUrl never
            // reports them.
            e.printStackTrace();
        }
    }

    @Override
    public void sendUrl(String url) {
        fetchWithCookies(url);
    }
}
