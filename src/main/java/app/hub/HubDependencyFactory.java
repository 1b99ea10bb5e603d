package app.hub;

import api.RepositoryAccess;

/**
 * Returns the catalog repository, and loadCategories casts catalogRepository's value to
 * CatalogRepository.
 */
public final class HubDependencyFactory extends in.j_2 implements hn.a_2 {
    public static final HubDependencyFactory INSTANCE = new HubDependencyFactory();

    @Override
    public Object invoke() {
        return RepositoryAccess.getCatalogRepository("ServiceLocator.getInstance()");
    }

    public HubDependencyFactory() {
        super(0);
    }
}
