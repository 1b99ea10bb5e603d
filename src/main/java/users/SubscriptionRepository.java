package users;

import com.evsanor.pressreader.android.core.Service;

import java.util.HashMap;
import java.util.Map;

import app.core.Resource;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import services.SubscriptionInfo;

/**
 * The subscription state of each service's account, one subject per service name. A subject
 * starts with the state the service holds.
 */
public final class SubscriptionRepository {
    public final Map<String, BehaviorSubject<Resource<SubscriptionInfo>>> subjects = new HashMap<>();

    public BehaviorSubject<Resource<SubscriptionInfo>> getSubscription(Service service) {
        String key = service != null ? service.name : null;
        BehaviorSubject<Resource<SubscriptionInfo>> subject = subjects.get(key);
        if (subject == null) {
            subject = BehaviorSubject.createDefault(new Resource.Success<>(SubscriptionInfo.of(service), false));
            subjects.put(key, subject);
        }
        return subject;
    }
}
