package loaders;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;

import java.util.List;

import app.core.Resource;
import app.search.LatestIssuesRepository;
import io.reactivex.rxjava3.core.Observable;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The issues (and so the issue dates) of one publication on one service, as a calendar shows them. */
public final class IssueDatesLoader {

    public final LatestIssuesRepository repository;

    public IssueDatesLoader(LatestIssuesRepository repository) {
        this.repository = repository;
    }

    /** The issues of key (service, cid): the latest value and each one after it. */
    public Observable<Resource<List<Publication>>> observe(Pair<Service, String> key) {
        return repository.observeLatestIssues(key);
    }

    /** Loads the first page of issues of key; callback gets the first result when given. */
    public void load(Pair<Service, String> key, Function1<? super Resource<List<Publication>>, Unit> callback) {
        repository.loadFirstPageAndRun(key, (Function1) callback);
    }

    /** Loads the next page of issues of key; returns whether a load started. */
    public boolean loadMore(Pair<Service, String> key) {
        return repository.load(key);
    }

    /** load with default arguments: bit 2 of mask leaves out the callback. */
    public static void loadDefault(IssueDatesLoader loader, Pair<Service, String> key,
                                   Function1<? super Resource<List<Publication>>, Unit> callback, int mask) {
        loader.load(key, (mask & 2) != 0 ? null : callback);
    }
}
