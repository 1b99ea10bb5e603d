package app.catalog;

/**
 * The book-genres source. Its two requests, "v1/genres/roots" and "v1/genres/{id}/genres" against
 * BookServicesConfig.BOOK_SERVICES_URL, are built where they are used (GenresViewModel and
 * ChildGenresLoader), so an instance carries no state; callers create one and pass it along.
 */
public final class GenresService {
}
