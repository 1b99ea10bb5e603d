/*
 * Chooses where a catalog's section list comes from, given whether the catalog is empty. When it
 * is empty, the stored sections are emitted unchanged. Otherwise the subscription status is
 * fetched and passed to CatalogEmptyMapper, and the resulting list goes to DefaultFilterBuilder,
 * which loads newspapers through the parent loader.
 */
package app.search;

import app.catalog.SubscriptionApi;
import com.evsanor.pressreader.android.core.Service;

import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

public final class CatalogSourceMapper<T, R> implements Function {
    public final CatalogStateLoader parent;
    public final List sections;
    public final Service service;

    public CatalogSourceMapper(CatalogStateLoader catalogLoader3, List list, Service service) {
        this.parent = catalogLoader3;
        this.sections = list;
        this.service = service;
    }

    @Override
    public Object apply(Object obj) {
        Boolean isCatalogEmpty = (Boolean) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(isCatalogEmpty, "isCatalogEmpty");
        // retry(3) sits before the last flatMap, so the status call and the CatalogEmptyMapper
        // stage are re-subscribed up to three more times on error, while a failure in
        // DefaultFilterBuilder's stage is not retried.
        return isCatalogEmpty.booleanValue() ? Single.just(this.sections) : SubscriptionApi.getSubscriptionStatusSingle(this.service).flatMap(new CatalogEmptyMapper(this)).retry(3L).subscribeOn(Schedulers.io()).flatMap(new DefaultFilterBuilder(this));
    }
}
