/*
 * Maps a list of loaded items to the next stage for either a CategoryFeed or a HomeFeedProvider,
 * chosen by the constructor used. Offline, the list passes through unchanged as a single-value
 * Observable. Online, a TaskCallable built from the feed, the stored items and the list runs on
 * the Android main thread, and its result is emitted.
 */
package app.homefeed;

import app.catalog.TaskCallable;
import app.core.NetworkUtils;

import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;

public final class ItemListMapper implements Function {

    public final List items;
    public final Object source;
    /**
     * Set to 0 by the CategoryFeed constructor and 1 by the HomeFeedProvider one; apply sends any
     * value other than 0 down the HomeFeedProvider branch.
     */
    public final int kind;

    @Override
    public final Object apply(Object o) {

        switch(kind) {
            case 0: {
                CategoryFeed feed = (CategoryFeed) source;
                List list = (List) o;
                Observable result;
                if (!NetworkUtils.isNetworkConnected()) {
                    // A null list throws NullPointerException with the message "item is null".
                    Objects.requireNonNull(list, "item is null");
                    result = new ObservableJust<>(list);
                } else {
                    TaskCallable task = new TaskCallable(feed, items, list);
                    // subscribeOn with the main-thread scheduler makes the callable itself run on
                    // the Android main thread.
                    result = new ObservableFromCallable<>(task).subscribeOn(AndroidSchedulers.mainThread());
                }
                return result;
            }
            default: {
                HomeFeedProvider feed = (HomeFeedProvider) source;
                List list = (List) o;
                Observable result;
                if (!NetworkUtils.isNetworkConnected()) {
                    Objects.requireNonNull(list, "item is null");
                    result = new ObservableJust<>(list);
                } else {
                    TaskCallable task = new TaskCallable(feed, items, list);
                    result = new ObservableFromCallable<>(task).subscribeOn(AndroidSchedulers.mainThread());
                }
                return result;
            }
        }
    }

    public ItemListMapper(CategoryFeed source, List items) {
        kind = 0;
        this.source = source;
        this.items = items;
    }

    public ItemListMapper(HomeFeedProvider source, List items) {
        kind = 1;
        this.source = source;
        this.items = items;
    }
}
