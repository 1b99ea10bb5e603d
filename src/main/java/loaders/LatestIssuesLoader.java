package loaders;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;

import java.util.List;

import app.core.Resource;
import app.di2.ServiceLocator;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The latest issue of each publication a filter selects, from the catalogue. A loaded result is
 * kept until clear(); a load still running or done is not started again.
 */
public final class LatestIssuesLoader {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Resource<List<Publication>> resource = new Resource.Idle<>();

    /** Starts the load unless one ran; the callback gets its result on the main thread. */
    public Resource<List<Publication>> load(NewspaperFilter filter, Function1<? super Resource<List<Publication>>, Unit> callback) {
        if (!(resource instanceof Resource.Idle) && !(resource instanceof Resource.Error)) {
            return resource;
        }
        resource = new Resource.Loading<>(null, false);
        disposables.add(new SingleFromCallable<>(() -> ServiceLocator.getInstance().getNewspaperProvider().filter(filter, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(publications -> {
                    resource = new Resource.Success<>(publications, false);
                    callback.invoke(resource);
                }, error -> {
                    resource = new Resource.Error<>(String.valueOf(error.getMessage()), false, null, false);
                    callback.invoke(resource);
                }));
        return resource;
    }

    public void clear() {
        disposables.clear();
        resource = new Resource.Idle<>();
    }
}
