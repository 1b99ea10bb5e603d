package app.subscription2;

import app.core.Resource;

import java.util.Objects;

/**
 * Requires subject.r() to be non-null; re-emits a copy of that resource through subject.b.
 */
public final class SubscriptionRefresher implements Runnable {
    public static final SubscriptionRefresher INSTANCE = new SubscriptionRefresher();

    @Override
    public final void run() {
        sm.a_2 subject = SubscriptionManager.subscriptionsSubject;
        Resource resource = (Resource) subject.r();
        Objects.requireNonNull(resource);
        subject.b(Resource.copy(resource, null, false, 3, null));
    }
}
