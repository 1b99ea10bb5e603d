package app.core;

import app.hotspot.HotspotManager;
import com.evsanor.pressreader.android.core.Service;
import deviceid.AppConfig;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * The services the library can show now: the reachable ones. It follows the reachability
 * changes (RefreshConsumer) and republishes the list on each. NullCheckConsumer, the refresh on a
 * subscription state, has no stream of states to follow in the tree.
 */
public class LibraryView {

    public final ServiceReachability reachability;
    public final HotspotManager hotspotManager;
    public final AppConfig appConfig;
    public final BehaviorSubject<List<Service>> services = BehaviorSubject.create();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public LibraryView(ServiceReachability reachability, HotspotManager hotspotManager, AppConfig appConfig) {
        this.reachability = reachability;
        this.hotspotManager = hotspotManager;
        this.appConfig = appConfig;
        disposables.add(reachability.subscribe(new RefreshConsumer(this)));
    }

    public static void onServicesChanged(LibraryView owner) {
        owner.refresh();
    }

    /**
     * Publishes the reachable services again.
     */
    public void refresh() {
        services.onNext(new ArrayList<>(reachability.getReachableServices()));
    }
}
