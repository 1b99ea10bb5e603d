/*
 * Same behaviour as ReloadOnEventConsumer: each emitted value is ignored and
 * removeStaleCacheEntries is called on the owner.
 */
package app.search;

import io.reactivex.rxjava3.functions.Consumer;

public final class ReloadOnEventConsumer2<T> implements Consumer {
    public final LatestIssuesRepository owner;

    public ReloadOnEventConsumer2(LatestIssuesRepository owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void accept(Object t) {
        LatestIssuesRepository.removeStaleCacheEntries(this.owner);
    }
}
