package ui.observers;

import app.core.Resource;
import app.core.ValueBox;

import hn.l_2;

import yl.e_2;

/**
 * Runs the action for every resource the predicate accepts and then
 * passes the value held by the source box to the sink.
 */
public final class PredicateConsumer<T> implements e_2 {
    public final l_2 predicate;
    public final l_2 action;
    public final xl.a_2 sink;
    public final ValueBox source;

    @Override
    public void accept(Object o) {
        Resource resource = (Resource) o;
        l_2 predicate = this.predicate;
        // The action and the sink run only when the predicate returns true. source.value is read
        // at that moment, not at construction.
        if ((Boolean) predicate.h(resource)) {
            action.h(resource);
            sink.a((xl.b_2) source.value);
        }
    }

    public PredicateConsumer(l_2 predicate, l_2 action, xl.a_2 sink, ValueBox source) {
        this.predicate = predicate;
        this.action = action;
        this.sink = sink;
        this.source = source;
    }
}
