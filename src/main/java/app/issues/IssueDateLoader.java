/*
 * Keeps the latest list of issue dates for one publication, identified by cid, and republishes it
 * through issuesSubject. The constructor takes the current service from the service locator,
 * starts a load right away, and then listens for account changes on the main thread. Each account
 * change drops the running load, switches to the event's service and loads again. loadIssues asks
 * the repository for the stream of the (service, cid) pair, converts each Publication to an
 * IssueDateInfo with IssueDateMapper, and forwards every mapped Resource into issuesSubject.
 */
package app.issues;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.Publication;

import app.core.Resource;
import app.search.LatestIssuesRepository;

import kotlin.jvm.internal.Intrinsics;

import events.AccountChangedEvent;

import bus.EventBus;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class IssueDateLoader {
    public final String cid;
    public Date lastUpdate;
    /**
     * A BehaviorSubject replays the most recent Resource to each new subscriber; inside this class
     * only the subscription made in loadIssues feeds it.
     */
    public BehaviorSubject<Resource<List<IssueDateInfo>>> issuesSubject;
    public final LatestIssuesRepository repository;
    /**
     * Holds the subscription of the current load; an account change clears it so the stream for
     * the old service stops pushing into issuesSubject.
     */
    public final CompositeDisposable refreshSubscriptions = new CompositeDisposable();
    public Service service;
    /**
     * Holds the account-event subscription, which lasts for the life of the loader.
     */
    public final CompositeDisposable subscriptions = new CompositeDisposable();
    /** subscriptions and refreshSubscriptions, under the names the hub clears them by. */
    public final CompositeDisposable disposables = subscriptions;
    public final CompositeDisposable loadDisposables = refreshSubscriptions;

    /**
     * Each Publication becomes an IssueDateInfo while the resource's own state is kept. Null data
     * yields EmptyList.INSTANCE.
     */
    public static final class IssueDateMapper<T, R> implements Function {
        /**
         * The mapper keeps no state, so one shared instance serves every load.
         */
        public static final IssueDateMapper INSTANCE = new IssueDateMapper<>();

        @Override
        public Object apply(Object o) {
            Resource resource = (Resource) o;
            Intrinsics.checkNotNullParameter(resource, "it");
            Iterable<Publication> iterable = (List) resource.getData();
            List list;
            if (iterable != null) {
                // collectionSizeOrDefault presizes the list to the collection's size, falling back
                // to 10 for a non-collection Iterable; for example, 3 publications give capacity
                // 3.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Publication publication : iterable) {
                    arrayList.add(new IssueDateInfo(publication));
                }
                list = arrayList;
            } else {
                list = EmptyList.INSTANCE;
            }
            return resource.withValue(list);
        }
    }

    public IssueDateLoader(String cid, LatestIssuesRepository latestIssuesRepository) {
        Intrinsics.checkNotNullParameter(cid, "cid");
        Intrinsics.checkNotNullParameter(latestIssuesRepository, "repository");
        this.cid = cid;
        this.repository = latestIssuesRepository;
        // The string argument only labels the null check on the located instance.
        this.service = ServiceHelper.getService("ServiceLocator.getInstance()");
        this.issuesSubject = BehaviorSubject.create();
        // The first load runs before the account listener exists, so its result reaches
        // issuesSubject like any later one.
        loadIssues();
        // observeOn(mainThread) runs each clear, service swap and reload on the main thread, one
        // event after another.
        this.subscriptions.add(EventBus.instance.listen(AccountChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                AccountChangedEvent event = (AccountChangedEvent) o;
                // Order matters: the old load is cleared first, then the service is replaced, then
                // loadIssues reads the new service; without the clear, the old and new streams
                // would both feed issuesSubject.
                refreshSubscriptions.clear();
                Intrinsics.checkNotNullExpressionValue(event, "it");
                service = event.service;
                loadIssues();
            }
        }));
    }

    public final void loadIssues() {
        Service currentService = this.service;
        // The service must be set before a load; Intrinsics.checkNotNull is applied to it.
        Intrinsics.checkNotNull(currentService);
        // The query pairs the current service with cid, so after an account change the repository
        // is asked for a different pair.
        Pair issuesQuery = new Pair<>(currentService, this.cid);
        // Errors go to RxJava's ON_ERROR_MISSING handler, which reports them as
        // OnErrorNotImplementedException to RxJavaPlugins; completion does nothing.
        this.refreshSubscriptions.add(this.repository.getOrCreateIssuesSubject(issuesQuery).map(IssueDateMapper.INSTANCE).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                issuesSubject.onNext((Resource) o);
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
    }
}
