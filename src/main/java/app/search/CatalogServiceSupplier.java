package app.search;

import app.di2.ServiceLocator;

/**
 * Lazy supplier for the repository held in CatalogStateLoader's serviceHolder field.
 */
public final class CatalogServiceSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final CatalogServiceSupplier INSTANCE = new CatalogServiceSupplier();

    public CatalogServiceSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ServiceLocator.getInstance().getNewspaperProvider();
    }
}
