package app.sorting;

import search.CatalogQuery;

/**
 * The publications search model. Its SortingOption, the order of the results, is the one of
 * CatalogQuery (best match, title, newest issue first), which this type inherits.
 * PublicationsViewModel builds it with a page spec and calls search(service, query, offset,
 * sorting); those two wait for the publications search request (see the report of r5a).
 */
public final class SortingOptions implements CatalogQuery {
}
