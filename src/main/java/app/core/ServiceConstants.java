/*
 * Two shared RxJava predicates chosen by kind: kind 0 passes ServiceRemovedEvent values whose
 * shouldNotify is set, and any other kind passes Subscription values whose isActive is set.
 */
package app.core;

import com.evsanor.pressreader.android.registration.Subscription;

import app.events.ServiceRemovedEvent;
import io.reactivex.rxjava3.functions.Predicate;

public final class ServiceConstants implements Predicate {
    public final int kind;
    public static final ServiceConstants activeCheck = new ServiceConstants(0);
    public static final ServiceConstants subscribedCheck = new ServiceConstants(1);
    /** The subscriptions that are active, as subscribedCheck. */
    public static final ServiceConstants INSTANCE = subscribedCheck;

    public ServiceConstants(int i) {
        this.kind = i;
    }

    @Override
    public boolean test(Object o) {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if the stream carries any other type; the
                // same holds for the Subscription cast below.
                ServiceRemovedEvent msg = (ServiceRemovedEvent) o;
                return msg.shouldNotify;

            default:
                Subscription sub = (Subscription) o;
                return sub.isActive;
        }
    }
}
