/*
 * Callable with two modes, chosen by the constant used. FETCH_SUBSCRIPTIONS asks every service for
 * all its subscriptions and replaces that service's rows in the table. It then reloads the table,
 * updates auto delivery, and posts a MainThreadAction with the list, which it also returns.
 * LOAD_CACHED_PROFILE parses the app-private file "profile_header_cache" as JSON.
 */
package app.subscription2;

import app.di2.ServiceLocator;
import app.events.MainThreadAction;
import app.subscription.Subscription;

import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import logging.Logger2;

import streams.StreamUtils;

import util.DateParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class SubscriptionsCallable implements Callable {

    public static final SubscriptionsCallable FETCH_SUBSCRIPTIONS = new SubscriptionsCallable(0);
    public static final SubscriptionsCallable LOAD_CACHED_PROFILE = new SubscriptionsCallable(1);
    public final int mode;

    @Override
    public final Object call() throws IOException {
        switch (this.mode) {
            case 0: {
                SubscriptionDao subscriptionDao = SubscriptionManager.dao;
                // The loading state is posted before the loop so observers see it while the
                // network requests run.
                DateParser.getHandler().post(SubscriptionRefresher.INSTANCE);
                // Taken before any service is refreshed, for the auto-delivery comparison after
                // the loop.
                List<Subscription> previousSubscriptions = SubscriptionManager.loadSubscriptions();
                for (Service service : (ArrayList<Service>) (ArrayList) SubscriptionManager.api.getAll()) {
                    try {
                        ArrayList<Subscription> serviceSubscriptions = new ArrayList<>();
                        Objects.requireNonNull(SubscriptionManager.orderRequests);
                        XmlRequest request = new XmlRequest("get-subscriptions", false, false);
                        request.body = "<subscription-type>All</subscription-type>";
                        // During execute, each subscription element adds one Subscription tagged
                        // with this service to serviceSubscriptions.
                        request.root.getChild("subscription").setStartElementListener(new SubscriptionElementListener(service, serviceSubscriptions));
                        request.execute(service, null, 30000);
                        // Rows are replaced only after the request succeeds. A failed request is
                        // logged, that service keeps its previous rows, and the loop moves on to
                        // the next service.
                        SubscriptionManager.dao.deleteSubscriptionsForService(service);
                        SubscriptionManager.dao.saveSubscriptions(serviceSubscriptions);
                    } catch (Exception ex) {
                        Logger2.error("AutoDelivery", ex);
                    }
                }
                List<Subscription> subscriptions = SubscriptionManager.loadSubscriptions();
                SubscriptionManager.updateAutoDeliveryState(previousSubscriptions, subscriptions);
                DateParser.getHandler().post(new MainThreadAction(subscriptions));
                return subscriptions;
            }
            default:
                // openFileInput throws FileNotFoundException, an IOException, when the cache file
                // does not exist.
                return new JsonParser().parse(StreamUtils.readAll(ServiceLocator.getInstance().applicationContext.openFileInput("profile_header_cache")).toString());
        }
    }

    public SubscriptionsCallable(int mode) {
        this.mode = mode;
    }
}
