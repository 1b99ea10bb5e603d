package tasks;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import services.SubscriptionStatus;

/**
 * Loads the subscription block of the account details screen through the service's
 * get-subscription-status command, on the io scheduler.
 */
public final class SubscriptionLoader {

    private SubscriptionLoader() {
    }

    public static Single<SubscriptionStatus> load(Service service) {
        return Single.fromCallable(() -> {
            XmlRequest request = new XmlRequest("get-subscription-status", false, true);
            request.execute(service, null, 30000);
            return SubscriptionStatus.from(request.response != null ? request.response.getChild("account-status") : null);
        }).subscribeOn(Schedulers.io());
    }
}
