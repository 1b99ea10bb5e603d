package app.interests;

import app.core.Resource;
import app.core.SubscriptionState;

import com.evsanor.pressreader.android.core.Service;

import e7.p_2;

public final class InterestsLoadConsumer<T> implements yl.e_2<SubscriptionState> {
    public final InterestsRepository repository;
    public final Service service;
    public final sm.a_2 subject;

    public InterestsLoadConsumer(InterestsRepository interestsRepository, Service service, sm.a_2 subject) {
        this.repository = interestsRepository;
        this.service = service;
        this.subject = subject;
    }

    @Override
    public void accept(SubscriptionState subscriptionState) {
        SubscriptionState subscriptionState2 = subscriptionState;
        // A result for a service dropped while loading is ignored. The check uses the map, but the
        // value goes to the subject captured when the load began.
        if (this.repository.subjects.containsKey(this.service)) {
            sm.a_2 subject = this.subject;
            p_2.d(subscriptionState2, "it");
            subject.b(new Resource.Success(subscriptionState2, false, 2));
        }
    }
}
