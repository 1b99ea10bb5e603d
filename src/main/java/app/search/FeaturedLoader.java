/*
 * Loads the category list once and keeps it in items, which goes from Idle to Loading to Success
 * or Error. fetchItems starts a load only from Idle with a service present, chaining CatalogLoader
 * and LocalOrRemoteSelector on the io scheduler. Results go to ItemsResultConsumer or
 * ItemsErrorConsumer on the main thread. A call during a load sets delayed, and the result
 * consumer calls fetchItems once more when the load ends.
 */
package app.search;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;
import app.core.Resource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.jvm.functions.Function1;
import app.issues.ServiceHelper;
import kotlin.Unit;
import catalog.Category;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public final class FeaturedLoader {
    public String filter;
    public boolean delayed;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts Idle; fetchItems branches on its subtype and the result consumers replace it through
     * setItems.
     */
    public Resource<List<Category>> items = new Resource.Idle<>();

    /**
     * Calls ServiceHelper.getService with a fixed string; fetchItems only tests the result for
     * null.
     */
    public final Service getService() {
        return ServiceHelper.getService("ServiceLocator.getInstance()");
    }

    public final Resource<List<Category>> fetchItems(Function1<? super Resource<List<Category>>, Unit> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        Resource<List<Category>> current = this.items;
        boolean loading = current instanceof Resource.Loading;
        Resource<List<Category>> result = null;
        // During a load, null is returned and this completion is not kept; the flag only asks for
        // one more fetchItems call after the load ends.
        if (loading) {
            delayed = true;
        } else {
            Objects.requireNonNull(current);
            if (current instanceof Resource.Idle) {
                // With no service the resource stays Idle and null is returned, so a later call
                // can try again.
                if (getService() != null) {
                    Resource<List<Category>> previous = this.items;
                    // previous is kept so ItemsResultConsumer can restore it when the pipeline
                    // hands back the same list instance it was given.
                    this.items = previous.toLoading();
                    // This list is the shared marker, passed to both the selector and the result
                    // consumer for that identity check.
                    ArrayList list = new ArrayList<>();
                    CompositeDisposable disposable = disposables;
                    CatalogLoader loader = new CatalogLoader<>(this);
                    disposable.add(new SingleFromCallable<>(loader).flatMap(new LocalOrRemoteSelector<>(this, list)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ItemsResultConsumer<>(this, list, previous, completion), new ItemsErrorConsumer<>(this, completion)));
                }
            } else {
                // A Success or Error is returned as is, and the completion is not invoked on this
                // path.
                result = this.items;
            }
        }
        return result;
    }

    /** Starts the category load when nothing is loaded yet, as fetchItems. */
    public final Resource<List<Category>> load(Function1<? super Resource<List<Category>>, Unit> completion) {
        return fetchItems(completion);
    }

    public final void setItems(Resource<List<Category>> items) {
        Intrinsics.checkNotNullParameter(items, "<set-?>");
        this.items = items;
    }
}
