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


}
