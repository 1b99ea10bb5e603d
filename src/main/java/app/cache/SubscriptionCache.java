package app.cache;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Single;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class SubscriptionCache {

    public final ConcurrentHashMap<Long,Single<List<Subscription>>> subscriptionsByService;
    public SubscriptionCache() {
        this.subscriptionsByService = new ConcurrentHashMap<Long,Single<List<Subscription>>>();
    }

    public final long getServiceKey(Service service) {
        return service.id;
    }


    public final void removeService(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.subscriptionsByService.remove(Long.valueOf(getServiceKey(service)));
    }



    /**
     * The service's account changed (registered or signed in again): its cached subscriptions are
     * stale, so the entry is dropped and the next read loads them anew.
     */
    public final void update(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.subscriptionsByService.remove(Long.valueOf(getServiceKey(service)));
    }
}
