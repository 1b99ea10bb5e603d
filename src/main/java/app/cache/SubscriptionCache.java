package app.cache;

import app.runtime.Intrinsics;
import app.rx.Observable2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class SubscriptionCache {

    public final ConcurrentHashMap<Long,Observable2<List<Subscription>>> subscriptionsByService;
    public SubscriptionCache() {
        this.subscriptionsByService = new ConcurrentHashMap<Long,Observable2<List<Subscription>>>();
    }

    public final long getServiceKey(Service service) {
        return service.id;
    }


    public final void removeService(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.subscriptionsByService.remove(Long.valueOf(getServiceKey(service)));
    }


}
