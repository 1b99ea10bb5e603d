package app.search;

import app.catalog.SubscriptionApi;
import com.evsanor.pressreader.android.core.Service;

import java.util.List;

/**
 * Chooses catalog sections: a true flag returns the sections given at construction. Otherwise
 * subscription status, then CatalogEmptyMapper, then DefaultFilterBuilder decide.
 */
public final class CatalogSourceMapper<T, R> implements yl.h_2 {
    public final CatalogLoader3 parent;
    public final List sections;
    public final Service service;

    public CatalogSourceMapper(CatalogLoader3 catalogLoader3, List list, Service service) {
        this.parent = catalogLoader3;
        this.sections = list;
        this.service = service;
    }

    @Override
    public Object apply(Object obj) {
        Boolean isCatalogEmpty = (Boolean) obj;
        e7.p_2.e(isCatalogEmpty, "isCatalogEmpty");
        return isCatalogEmpty.booleanValue() ? vl.v_2.n(this.sections) : SubscriptionApi.getSubscriptionStatusSingle(this.service).k(new CatalogEmptyMapper(this)).s(3L).z(rm.a_2.c).k(new DefaultFilterBuilder(this));
    }
}
