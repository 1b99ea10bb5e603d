package bus;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * The app-wide event bus. Posting hands an event to every current listener at once, on the
 * posting thread; listeners subscribe to one event class and get only events of that class
 * (or a subclass). Nothing is replayed: a listener sees only events posted after it subscribed.
 * A slow listener never loses events: they wait in its buffer.
 */
public final class EventBus {

    public static final EventBus instance = new EventBus();

    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    public void post(Object event) {
        subject.onNext(event);
    }

    /** The events of that class, as listen. */
    public <T> Flowable<T> subscribe(Class<T> eventClass) {
        return listen(eventClass);
    }

    public <T> Flowable<T> listen(Class<T> eventClass) {
        return subject.toFlowable(BackpressureStrategy.BUFFER).ofType(eventClass);
    }
}
