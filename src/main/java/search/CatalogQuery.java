package search;

/**
 * A search of the catalogue's publications, as far as its screens name it: the orders its results
 * can come in. The search model (app.sorting.SortingOptions, whose SortingOption is this one)
 * takes one of them through HomeViewContract.setSorting.
 */
public interface CatalogQuery {

    /** The orders of a publications search: best match, title, newest issue first. */
    enum SortingOption {
        Relevance, Alphabet, PublishingDate
    }
}
