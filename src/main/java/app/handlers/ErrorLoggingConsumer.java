/*
 * Shared RxJava consumers picked by a kind number. Kinds 0 and 1 print the stack trace of a
 * received Throwable. Any other kind treats the value as a SubscriptionUpdate: it clears the
 * pending flag, publishes the update and posts a SubscriptionUpdatedEvent on the global event bus.
 */
package app.handlers;

import bus.EventBus;
import app.purchases.SubscriptionUpdate;
import app.events.SubscriptionUpdatedEvent;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLoggingConsumer implements Consumer {
    public final int kind;

    public static final ErrorLoggingConsumer errorLogger = new ErrorLoggingConsumer(0);
    public static final ErrorLoggingConsumer errorLoggerSecond = new ErrorLoggingConsumer(1);
    public static final ErrorLoggingConsumer subscriptionHandler = new ErrorLoggingConsumer(2);

    public ErrorLoggingConsumer(int kind) { this.kind = kind; }

    @Override
    public void accept(Object arg) {
        switch (kind) {
            case 0:
                ((Throwable) arg).printStackTrace();
                break;
            case 1:
                ((Throwable) arg).printStackTrace();
                break;
            default:
                SubscriptionUpdate update = (SubscriptionUpdate) arg;
                // pending is static, so clearing it affects every reader; it is cleared before the
                // update is published and the event is posted.
                SubscriptionUpdate.pending = false;
                SubscriptionUpdate.updates.publish(update);
                EventBus eventBus = EventBus.instance;
                SubscriptionUpdatedEvent event = new SubscriptionUpdatedEvent();
                eventBus.post(event);
                break;
        }
    }
}
