/*
 * Supplies SearchViewModel's lazy repository: on first getValue it returns the newspaper provider
 * from the ServiceLocator singleton.
 */
package app.search;

import app.di2.ServiceLocator;

public final class SearchServiceSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final SearchServiceSupplier INSTANCE = new SearchServiceSupplier();

    public SearchServiceSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ServiceLocator.getInstance().getNewspaperProvider();
    }
}
