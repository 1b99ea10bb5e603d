package app.subscription2;

import app.core.Resource;

import java.util.Objects;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Requires subject.getValue() to be non-null; re-emits a copy of that resource through subject.b.
 */
public final class SubscriptionRefresher implements Runnable {
    public static final SubscriptionRefresher INSTANCE = new SubscriptionRefresher();

    @Override
    public final void run() {
        BehaviorSubject subject = SubscriptionManager.subscriptionsSubject;
        Resource resource = (Resource) subject.getValue();
        Objects.requireNonNull(resource);
        subject.onNext(resource.toLoading());
    }
}
