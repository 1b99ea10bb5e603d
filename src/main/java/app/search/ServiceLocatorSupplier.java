package app.search;

import app.access.RepositoryAccess;

/**
 * Lazy supplier for the repository that FilterCatalog reads through its repository field.
 */
public final class ServiceLocatorSupplier extends in.j_2 implements hn.a_2 {
    public static final ServiceLocatorSupplier INSTANCE = new ServiceLocatorSupplier();

    public ServiceLocatorSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return RepositoryAccess.getRepository("ServiceLocator.getInstance()");
    }
}
