package app.purchases;

import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * An update of the reader's subscriptions. Whoever hands one on (ErrorLoggingConsumer) clears
 * pending, which tells that an update is still on its way, and publishes it to updates.
 */
public class SubscriptionUpdate {
    public static volatile boolean pending;
    public static final Updates updates = new Updates();

    /** The updates as they are published. */
    public static final class Updates {
        public final PublishSubject<SubscriptionUpdate> subject = PublishSubject.create();

        public void publish(SubscriptionUpdate update) {
            subject.onNext(update);
        }
    }
}
