package urls;

import android.content.Context;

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

    public final String resourceName;

    ResourceUrl(String resourceName) {
        this.resourceName = resourceName;
    }

    /**
     * The configured address, or "" when the build configures none or the app has not started.
     */
    public String getUrl() {
        ServiceLocator locator = ServiceLocator.getInstance();
        Context context = locator != null ? locator.applicationContext : null;
        if (context == null) {
            return "";
        }
        int id = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : "";
    }
}
