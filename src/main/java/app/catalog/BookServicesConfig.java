/*
 * Holds book-service options and exposes the book-services URL, read from ResourceUrl once when
 * the class loads.
 */
package app.catalog;

import urls.ResourceUrl;

public final class BookServicesConfig {
    public static final BookServicesConfig INSTANCE = null;
    public static final String BOOK_SERVICES_URL = ResourceUrl.BOOK_SERVICES.getUrl();
    public final BookServiceOptions resourceUrls;

    public BookServicesConfig(BookServiceOptions bookServiceOptions) {
        this.resourceUrls = bookServiceOptions;
    }
}
