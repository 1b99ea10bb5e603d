package com.evsanor.pressreader.android.core.net;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

/**
 * Waits for background requests of one type to complete: complete(type, result) hands the result
 * to every wait on that type subscribed at that moment (nothing is replayed). forType starts a
 * wait, observeOn picks the thread it is heard on, subscribeOnce ends it after the first result.
 */
public final class RequestBuilder {
    /** The set of searchable issues has been rebuilt (SubscriptionWrapper). */
    public static final int SEARCH_INDEX = 4;

    private static final Subject<Object[]> completions = PublishSubject.<Object[]>create().toSerialized();

    public final Observable<Object> results;

    private RequestBuilder(Observable<Object> results) {
        this.results = results;
    }

    public static RequestBuilder forType(int type) {
        return new RequestBuilder(completions.filter(c -> (Integer) c[0] == type).map(c -> c[1]));
    }

    public static void complete(int type, Object result) {
        completions.onNext(new Object[]{type, result});
    }

    public RequestBuilder observeOn(Scheduler scheduler) {
        return new RequestBuilder(results.observeOn(scheduler));
    }

    public RequestBuilder subscribeOnce() {
        return new RequestBuilder(results.take(1));
    }

    public Disposable subscribe(Consumer<Object> consumer) {
        return results.subscribe(consumer, Functions.emptyConsumer());
    }
}
