/*
 * RxJava consumer that refreshes its LibraryView on every non-null value; any other value type
 * fails the SubscriptionState cast.
 */
package app.core;

import io.reactivex.rxjava3.functions.Consumer;

public final class NullCheckConsumer<T> implements Consumer {
    public final LibraryView owner;

    @Override
    public void accept(Object it) {
        if ((SubscriptionState) it != null) {
            this.owner.refresh();
        }
    }

    public NullCheckConsumer(LibraryView owner) {
        this.owner = owner;
    }
}
