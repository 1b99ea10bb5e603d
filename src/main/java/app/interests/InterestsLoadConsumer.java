/*
 * Success handler for one service's subscription-state load in InterestsRepository. It wraps the
 * received SubscriptionState in Resource.Success and pushes it to the subject it was created with,
 * but only while the service still has an entry in the repository's map.
 */
package app.interests;

import app.core.Resource;
import app.core.SubscriptionState;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class InterestsLoadConsumer<T> implements Consumer<SubscriptionState> {
    public final InterestsRepository repository;
    public final Service service;
    public final BehaviorSubject subject;

    public InterestsLoadConsumer(InterestsRepository interestsRepository, Service service, BehaviorSubject subject) {
        this.repository = interestsRepository;
        this.service = service;
        this.subject = subject;
    }

    @Override
    public void accept(SubscriptionState subscriptionState) {
        SubscriptionState subscriptionState2 = subscriptionState;
        // The map entry is checked, because removing a service only deletes its entry and leaves
        // the subject itself untouched.
        if (this.repository.subjects.containsKey(this.service)) {
            BehaviorSubject subject = this.subject;
            Intrinsics.checkNotNullExpressionValue(subscriptionState2, "it");
            subject.onNext(new Resource.Success(subscriptionState2, false));
        }
    }
}
