/*
 * Keeps one BehaviorSubject of Resource<SubscriptionState> per Service and loads that state
 * through SubscriptionApi. Four event-bus listeners, each observed on the main thread, keep the
 * map current. Account changes prune stale services and load the new one. Service removal prunes.
 * Subscription updates push the new state to an existing subject. Refresh requests reset a subject
 * to Idle and load again. loadService skips a service whose subject already holds a Loading value,
 * and the result handlers drop results for services that are no longer in the map.
 */
package app.interests;

import android.content.Context;

import app.ads.ResourceHelper;
import bus.EventBus;
import app.catalog.SubscriptionApi;
import app.core.Resource;
import app.core.ServiceRepository;
import app.core.SubscriptionState;
import events.AccountChangedEvent;
import app.events.ServiceRemovedEvent;
import app.events.SubscriptionRefreshEvent;
import app.events.SubscriptionUpdatedEvent;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class InterestsRepository {
    /**
     * Each subject starts at Idle when first created. Lookups depend on Service's equals and
     * hashCode.
     */
    public final Map<Service, BehaviorSubject<Resource<SubscriptionState>>> subjects = new HashMap();
    /**
     * Holds the four bus subscriptions and every load subscription started by loadService.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Context context;
    public final ServiceRepository serviceRepository;

    public InterestsRepository(Context context, ServiceRepository serviceRepository) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(serviceRepository, "serviceManager");
        this.context = context;
        this.serviceRepository = serviceRepository;
        this.disposables.add(EventBus.instance.listen(AccountChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AccountChangedEvent>() {
            @Override
            public void accept(AccountChangedEvent accountChangedEvent) {
                // Pruning runs before loading, so a service dropped by this account change has no
                // entry left and any in-flight results for it are ignored.
                InterestsRepository.this.removeStaleServices();
                InterestsRepository interestsRepository = InterestsRepository.this;
                Intrinsics.checkNotNullExpressionValue(accountChangedEvent, "it");
                Service service = accountChangedEvent.service;
                Intrinsics.checkNotNullExpressionValue(service, "it.service");
                interestsRepository.loadService(service);
            }
        }));
        this.disposables.add(EventBus.instance.listen(ServiceRemovedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ServiceRemovedEvent>() {
            @Override
            public void accept(ServiceRemovedEvent serviceRemovedEvent) {
                InterestsRepository.this.removeStaleServices();
            }
        }));
        this.disposables.add(EventBus.instance.listen(SubscriptionUpdatedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SubscriptionUpdatedEvent>() {
            @Override
            public void accept(SubscriptionUpdatedEvent subscriptionUpdatedEvent) {
                SubscriptionUpdatedEvent subscriptionUpdatedEvent2 = subscriptionUpdatedEvent;
                InterestsRepository interestsRepository = InterestsRepository.this;
                Service service = subscriptionUpdatedEvent2.service;
                Objects.requireNonNull(interestsRepository);
                Intrinsics.checkNotNullParameter(service, "service");
                // Only services already tracked get the update; no subject is created here.
                BehaviorSubject<Resource<SubscriptionState>> subject = interestsRepository.subjects.get(service);
                if (subject != null) {
                    subject.onNext(new Resource.Success(subscriptionUpdatedEvent2.state, false));
                }
            }
        }));
        this.disposables.add(EventBus.instance.listen(SubscriptionRefreshEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SubscriptionRefreshEvent>() {
            @Override
            public void accept(SubscriptionRefreshEvent subscriptionRefreshEvent) {
                SubscriptionRefreshEvent subscriptionRefreshEvent2 = subscriptionRefreshEvent;
                // Idle replaces any Loading value, so the following loadService starts a new
                // request even while an earlier one is still running.
                InterestsRepository.this.getOrCreateSubject(subscriptionRefreshEvent2.service).onNext(new Resource.Idle());
                InterestsRepository.this.loadService(subscriptionRefreshEvent2.service);
            }
        }));
    }

    // Drops the subjects of services that are no longer registered
    public final void removeStaleServices() {
        List<Service> all = this.serviceRepository.getAll();
        Iterator<Map.Entry<Service, BehaviorSubject<Resource<SubscriptionState>>>> it = this.subjects.entrySet().iterator();
        while (it.hasNext()) {
            Service key = it.next().getKey();
            if (!((ArrayList) all).contains(key)) {
                // Removing through the iterator avoids a ConcurrentModificationException from the
                // HashMap.
                it.remove();
            }
        }
    }

    public final BehaviorSubject<Resource<SubscriptionState>> loadService(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        BehaviorSubject<Resource<SubscriptionState>> orCreateSubject = getOrCreateSubject(service);
        Resource<SubscriptionState> value = orCreateSubject.getValue();
        // The value is never null, because getOrCreateSubject always creates subjects with an Idle
        // default.
        Intrinsics.checkNotNull(value);
        // While a load is running, no request is made and the subject is returned as it is.
        if (!ResourceHelper.isLoading(value)) {
            // Loading is pushed before subscribing, so a second call made before the result
            // arrives returns early.
            orCreateSubject.onNext(new Resource.Loading(null, false));
            // Results arrive on the main thread, the same thread the bus listeners use for the
            // map.
            this.disposables.add(SubscriptionApi.getBundlesObservable(service).observeOn(AndroidSchedulers.mainThread()).subscribe(new InterestsLoadConsumer(this, service, orCreateSubject), new InterestsErrorConsumer(this, service, orCreateSubject)));
        }
        return orCreateSubject;
    }

    public final BehaviorSubject<Resource<SubscriptionState>> getOrCreateSubject(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        BehaviorSubject<Resource<SubscriptionState>> subject = this.subjects.get(service);
        if (subject == null) {
            // The Idle default is what gives loadService a value to check.
            subject = BehaviorSubject.createDefault(new Resource.Idle());
            this.subjects.put(service, subject);
        }
        return subject;
    }
}
