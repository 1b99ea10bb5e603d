package urls;

import android.content.Context;

import java.util.HashMap;

import app.di2.ServiceLocator;

/**
 * The base addresses of the resource services the app talks to besides its content service. Each
 * is configured as a string resource of the build (resource_url_books, ...); a build without it
 * has no such service, and getUrl answers "".
 */
public enum ResourceUrl {
    BOOKS("resource_url_books"),
    BOOK_SERVICES("resource_url_book_services"),
    LOGS_UPLOAD("resource_url_logs_upload");

    /**
     * Addresses put here, by resource name, take the place of the build's: the tests and the start
     * command point the book services at the stand-in here, as they do the service in
     * XmlRequest.serverPaths.
     */
    public static final HashMap<String, String> urls = new HashMap<>();

    public final String resourceName;

    ResourceUrl(String resourceName) {
        this.resourceName = resourceName;
    }

    /**
     * The configured address, or "" when the build configures none or the app has not started.
     */
    public String getUrl() {
        if (urls.containsKey(resourceName)) {
            return urls.get(resourceName);
        }
        ServiceLocator locator = ServiceLocator.getInstance();
        Context context = locator != null ? locator.applicationContext : null;
        if (context == null) {
            return "";
        }
        int id = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : "";
    }
}
