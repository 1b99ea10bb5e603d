package ui.observers;

import app.core.Resource;
import app.core.ValueBox;

import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Runs the action for every resource the predicate accepts and then
 * passes the value held by the source box to the sink.
 */
public final class PredicateConsumer<T> implements Consumer {
    public final Function1 predicate;
    public final Function1 action;
    public final CompositeDisposable sink;
    public final ValueBox source;

    @Override
    public void accept(Object o) {
        Resource resource = (Resource) o;
        Function1 predicate = this.predicate;
        // The action and the sink run only when the predicate returns true. source.value is read
        // at that moment, not at construction.
        if ((Boolean) predicate.invoke(resource)) {
            action.invoke(resource);
            sink.remove((Disposable) source.value);
        }
    }

    public PredicateConsumer(Function1 predicate, Function1 action, CompositeDisposable sink, ValueBox source) {
        this.predicate = predicate;
        this.action = action;
        this.sink = sink;
        this.source = source;
    }
}
