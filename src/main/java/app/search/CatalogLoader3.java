package app.search;

import app.core.Resource;
import app.di2.ServiceLocator;
import app.util.Lazies;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the publications of the review provider's current service into a single Resource state.
 */
public final class CatalogLoader3 {
    // Set when a load is requested while another one is still running.
    public boolean pendingRequest;
    public final xl.a_2 disposables;
    public final vm.d_2 serviceHolder;
    public Resource<List<Publication>> state;

    public CatalogLoader3() {
        this.disposables = new xl.a_2();
        this.serviceHolder = Lazies.lazy(CatalogServiceSupplier.INSTANCE);
        this.state = new Resource.Idle<>();
    }

    /**
     * Loading marks a pending request, which is replayed after success. Idle starts a load. Any
     * other state is returned without reloading. With no current service the state stays Idle.
     */
    public final Resource<List<Publication>> load(hn.l_2<? super Resource<List<Publication>>, vm.m_2> completion) {
        Resource<List<Publication>> current = this.state;
        if (current instanceof Resource.Loading) {
            this.pendingRequest = true;
        }  else if(current instanceof Resource.Idle) {
            ServiceLocator a = ServiceLocator.getInstance();
            Service reviewService = a.getReviewProvider().getCurrentService();
            if(reviewService != null) {
                // The previous state is kept so that an unchanged catalog restores it.
                Resource<List<Publication>> previous = this.state;
                this.state = Resource.copyWithLoading(previous, null, false, 3, null);
                // The empty tempResults list marks the no-change result by identity in
                // CatalogLoadObserver.
                ArrayList tempResults = new ArrayList<>();
                this.disposables.b(new im.n_2<>(new ServiceCatalogCallable<>(reviewService)).k(new CatalogSourceMapper<>(this, tempResults, reviewService)

                ).z(rm.a_2.b).p(wl.a_2.a()).x(new CatalogLoadObserver<>(this, tempResults, previous, completion)

                , new CatalogErrorHandler<>(this, completion)));
            }
        }
        return this.state;
    }

    public final void set(Resource<List<Publication>> resourcePublications) {
        state = resourcePublications;
    }

}
