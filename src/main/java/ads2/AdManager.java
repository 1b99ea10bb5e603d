/*
 * Keeps the current ad units, grouped by placement, in a BehaviorSubject that other classes in
 * this package replace, and looks units up by placement and position. When the settings enable
 * ads, the constructor synchronously writes the built-in units to a private file through
 * SaveConfigConsumer, which also publishes them. It then reads that file back on an I/O thread
 * with LoadConfigCallable and publishes the result through ApplyConfigConsumer; a failure goes to
 * LogErrorConsumer instead. FetchBannersTask can later replace the whole map with units from a
 * server response.
 */
package ads2;

import android.content.Context;

import app.core.ServiceRepository;

import deviceid.AppConfig;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

public final class AdManager {
    public final ServiceRepository api;
    public final Context context;
    public final AppConfig settings;
    /**
     * Starts as an empty map, so a lookup made before any config is published finds nothing
     * instead of waiting.
     */
    public final BehaviorSubject<Map<Placement, List<AdUnit>>> adsByPlacement = BehaviorSubject.createDefault(kotlin.collections.MapsKt.emptyMap());
    /**
     * Also serves as the name of the private file that SaveConfigConsumer writes and
     * LoadConfigCallable reads.
     */
    public String tag = AdManager.class.getSimpleName();

    public AdManager(Context context, AppConfig settings, ServiceRepository api) {
        this.context = context;
        this.settings = settings;
        this.api = api;
        if (settings.ads.enabled) {
            // The build's ad units become the stored config, and are published at once
            try {
                // Runs on the constructor's thread before the background load is started, so the
                // file the load reads already holds these units; an IOException is only printed
                // and construction continues.
                new SaveConfigConsumer<>(this).accept(settings.ads.units);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Load the stored ad config in the background
            new SingleFromCallable<>(new LoadConfigCallable(this)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ConsumerSingleObserver<>(new ApplyConfigConsumer(this), new LogErrorConsumer(this)));
        }
    }

    /**
     * Returns the first unit in the placement's list whose position matches, or null when there is
     * no map, no list for the placement, or no match; the cast to T is unchecked, so asking for
     * the wrong subtype fails where the caller uses the result.
     */
    public final <T extends AdUnit> T getAd(Placement placement, Position position) {
        AdUnit adUnit;
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(position, "position");
        Map<Placement, List<AdUnit>> map = this.adsByPlacement.getValue();
        if (map != null) {
            List<AdUnit> list = map.get(placement);
            if (list != null) {
                Iterator<AdUnit> it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        adUnit = null;
                        break;
                    }
                    adUnit = it.next();
                    if (adUnit.getPosition() == position) {
                        break;
                    }
                }
                return (T) adUnit;
            }
            return null;
        }
        return null;
    }

    /**
     * Each pair must hold a Placement first and a Position second; for example, three pairs of
     * which two resolve through getAd give 2, a repeated pair is counted each time, and no pairs
     * give 0.
     */
    public final int countAvailable(kotlin.Pair... pairs) {
        int i;
        int count = 0;
        for (kotlin.Pair pair : pairs) {
            if (getAd((Placement) pair.getFirst(), (Position) pair.getSecond()) != null) {
                i = 1;
            } else {
                i = 0;
            }
            count += i;
        }
        return count;
    }
}
