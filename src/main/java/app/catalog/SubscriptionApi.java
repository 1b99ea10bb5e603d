/*
 * Fetches a service's subscription status over XML, caches it on the service and posts it on the
 * event bus. Rx wrappers run such loads on the io scheduler. getSubscriptionStatusSingle reduces
 * the result to a boolean and puts a fresh SubscriptionState in place of an empty Maybe.
 */
package app.catalog;

import com.google.gson.annotations.Expose;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import app.core.SubscriptionState;
import app.reading2.ElementAttributeReader;
import app.account.tasks.AttributeStartListener;
import app.events.MultiCallbackAdapter;
import bus.EventBus;
import app.events.SubscriptionUpdatedEvent;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFromCallable;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeJust;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeSubscribeOn;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeSwitchIfEmpty;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeToSingle;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.Objects;

public class SubscriptionApi {

    /**
     * Gson-serializable pair of provider and external id; when Gson is set to require it, only
     * fields marked with Expose are written.
     */
    public static class AccountRef {
        @Expose
        public String provider;
        @Expose
        public String externalId;
    }

    public static SubscriptionState getSubscriptionStatus(Service service) {
        SubscriptionState state = new SubscriptionState();
        XmlRequest request = new XmlRequest("get-subscription-status", false, false);
        try {
            // Listeners are attached before execute so that parsing during that call fills the
            // state in place.
            request.root.getChild("account-status").setStartElementListener(new ElementAttributeReader(state));
            request.root.getChild("bundles").getChild("bundle").setStartElementListener(new AttributeStartListener(state));
            request.execute(service, null, 30000);
            // The state is cached on the service and announced only after the request succeeds; a
            // failure skips both.
            service.subscriptionState = state;
            EventBus eventBus = EventBus.instance;
            eventBus.post(new SubscriptionUpdatedEvent(service, state));
            return state;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static Maybe<SubscriptionState> getSubscriptionStatusObservable(Service service) {
        // MaybeFromCallable completes empty when its callable returns null rather than emitting a
        // value.
        MaybeFromCallable source = new MaybeFromCallable<>(new MultiCallbackAdapter(service));
        Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(scheduler, "scheduler is null");
        return new MaybeSubscribeOn<>(source, scheduler);
    }

    public static Single<SubscriptionState> getBundlesObservable(Service service) {
        return new SingleFromCallable<>(new AuthCallable(service, 1)).subscribeOn(Schedulers.io());
    }

    public static Single<Boolean> getSubscriptionStatusSingle(Service service) {
        // An empty Maybe becomes a default SubscriptionState, so MaybeToSingle always gets a
        // value; FROM_RESULT then maps the state to its isSelected flag.
        return new MaybeToSingle<>(new MaybeSwitchIfEmpty<>(getSubscriptionStatusObservable(service), new MaybeJust<>(new SubscriptionState())), null).map(FallbackMapper.FROM_RESULT);
    }
}
