package app.search;

import app.access.RepositoryAccess;

/**
 * Lazy supplier for the repository held in CatalogLoader3's serviceHolder field.
 */
public final class CatalogServiceSupplier extends in.j_2 implements hn.a_2 {
    public static final CatalogServiceSupplier INSTANCE = new CatalogServiceSupplier();

    public CatalogServiceSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return RepositoryAccess.getRepository("ServiceLocator.getInstance()");
    }
}
