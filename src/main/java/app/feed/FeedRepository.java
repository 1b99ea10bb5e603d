package app.feed;

import app.catalog.CidMapper;
import app.catalog.LatestNewsFetcher;
import app.catalog.ListWrapper;
import app.catalog.PairTruePredicate;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;

import app.ads.ErrorFactory;

import app.core.Resource;

import app.search.FilterCatalog;

import app.di2.ServiceLocator;

import catalog.NewspaperFilters;

import im.h_2;
import im.i_2;
import im.j_2;

import hm.i0_2;
import hm.l_2;
import hm.x_2;

import java.util.List;

import vl.v_2;

/**
 * Holds the load state for services and newspapers. The setters replace a state without notifying
 * anyone, so each consumer passes the new state to its own callback.
 */
public final class FeedRepository {

    public final FilterCatalog api;
    public final xl.a_2 disposables;
    public Resource<List<Publication>> newspapersState;
    public Resource<List<String>> servicesState;

    public final Context context;

    public FeedRepository(Context context) {
        this.context = context;
        api = new FilterCatalog();
        disposables = new xl.a_2();

        servicesState = new Resource.Idle<>();
        newspapersState = new Resource.Idle<>();
    }

    public final v_2<List<String>> loadServices(Service service) {
        // Only a Success state is reused. Idle, Loading and Error all start a fresh load.
        if (servicesState instanceof Resource.Success) {
            return v_2.n(servicesState.getData());
        }

        v_2 allNewspapers =
                ServiceLocator.getInstance()
                        .getNewspaperProvider()
                        .getNewspapers(NewspaperFilters.createAllFilter());

        // Flatten the newspapers, filter and map them to ids, then collect the ids into a list
        vl.p_2 latestNews = new gm.a_2<>(allNewspapers, ListWrapper.INSTANCE).g(new LatestNewsFetcher<>(service));
        l_2 matching = new l_2<>(latestNews, PairTruePredicate.INSTANCE);
        x_2 cids = new x_2<>(matching, CidMapper.INSTANCE);
        am.b_2.a(16, "capacityHint");
        v_2 cidList = new i0_2<>(cids, 16).z(rm.a_2.c).p(wl.a_2.a());

        // The three wrappers below write servicesState: Loading, then either Success with the ids
        // or an error built by ErrorFactory with this repository's context.
        i_2 subscribed = new i_2<>(cidList, new yl.e_2<xl.b_2>() {
            @Override
            public void accept(xl.b_2 disposable) {
                FeedRepository.this.setServicesState(new Resource.Loading<>(null, false, 3));
            }
        });
        j_2 succeeded = new j_2<>(subscribed, new yl.e_2<List<String>>() {
            @Override
            public void accept(List<String> it) {
                FeedRepository.this.setServicesState(new Resource.Success<>(it, false, 2));
            }
        });
        return new h_2<>(succeeded, new yl.e_2<Throwable>() {
            @Override
            public void accept(Throwable it) {
                FeedRepository.this.setServicesState(ErrorFactory.createError(it, FeedRepository.this.context));
            }
        });
    }

    public final void setServicesState(Resource<List<String>> resource) {
        servicesState = resource;
    }

    public final void setNewspapersState(Resource<List<Publication>> resource) {
        newspapersState = resource;
    }
}
