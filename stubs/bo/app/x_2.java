package bo.app;

import com.appboy.events.IEventSubscriber;

/**
 * Stand-in for the Braze SDK's internal type (obfuscated name), with the static bodies of its tasks and
 * listeners. It logs nothing, sends nothing and shows no in-app messages: each call does nothing.
 */
public class x_2 {

    /** Hands the event to the subscriber. */
    public static void a(IEventSubscriber subscriber, Object event) {
        subscriber.trigger(event);
    }
}
