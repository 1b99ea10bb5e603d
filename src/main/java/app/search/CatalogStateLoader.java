/*
 * Tracks one catalog load for the current review service as a Resource state machine. load marks
 * Idle as Loading, checks the service's catalog on the computation scheduler, and hands the
 * outcome on the main thread to CatalogLoadObserver or CatalogErrorHandler, which write state back
 * through set. A call made while Loading only sets pendingRequest, which the observer replays.
 */
package app.search;

import app.core.Resource;
import app.di2.ServiceLocator;
import kotlin.LazyKt;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public final class CatalogStateLoader {
    // Set when a load is requested while another one is still running.
    public boolean pendingRequest;
    public final CompositeDisposable disposables;
    public final kotlin.Lazy serviceHolder;
    public Resource<List<Publication>> state;

    public CatalogStateLoader() {
        this.disposables = new CompositeDisposable();
        this.serviceHolder = LazyKt.lazy(CatalogServiceSupplier.INSTANCE);
        this.state = new Resource.Idle<>();
    }

    public final Resource<List<Publication>> load(kotlin.jvm.functions.Function1<? super Resource<List<Publication>>, kotlin.Unit> completion) {
        // States other than Loading and Idle, such as a finished success or error, are returned
        // without starting anything.
        Resource<List<Publication>> current = this.state;
        if (current instanceof Resource.Loading) {
            this.pendingRequest = true;
        }  else if(current instanceof Resource.Idle) {
            ServiceLocator a = ServiceLocator.getInstance();
            Service reviewService = a.getReviewProvider().getCurrent();
            // With no current review service nothing starts and the state stays Idle.
            if(reviewService != null) {
                Resource<List<Publication>> previous = this.state;
                this.state = previous.toLoading();
                // The same empty list goes to both the source mapper and the observer, which
                // compares by identity to spot that nothing new was loaded.
                ArrayList tempResults = new ArrayList<>();
                this.disposables.add(new SingleFromCallable<>(new CatalogCallable<>(reviewService)).flatMap(new CatalogSourceMapper<>(this, tempResults, reviewService)

                ).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CatalogLoadObserver<>(this, tempResults, previous, completion)

                , new CatalogErrorHandler<>(this, completion)));
            }
        }
        return this.state;
    }

    public final void set(Resource<List<Publication>> resourcePublications) {
        state = resourcePublications;
    }

}
