package app.search;

import app.access.RepositoryAccess;

/**
 * Lazy supplier for SearchViewModel's repository, which is read as a ServiceRegistry.
 */
public final class SearchServiceSupplier extends in.j_2 implements hn.a_2 {
    public static final SearchServiceSupplier INSTANCE = new SearchServiceSupplier();

    public SearchServiceSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return RepositoryAccess.getRepository("ServiceLocator.getInstance()");
    }
}
