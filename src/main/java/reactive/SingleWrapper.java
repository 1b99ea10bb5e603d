package reactive;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;

/**
 * A background job as a Single: subscribeOn picks the thread it runs on, toCompletable starts it
 * for its effect alone (its value and errors are dropped) and gives the subscription to dispose.
 */
public final class SingleWrapper<T> {
    public final Single<T> single;

    public SingleWrapper(Callable<? extends T> job) {
        this(Single.fromCallable(job));
    }

    private SingleWrapper(Single<T> single) {
        this.single = single;
    }

    public SingleWrapper<T> subscribeOn(Scheduler scheduler) {
        return new SingleWrapper<>(single.subscribeOn(scheduler));
    }

    public Disposable toCompletable() {
        return single.ignoreElement().subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }
}
