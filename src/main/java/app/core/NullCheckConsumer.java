package app.core;

public final class NullCheckConsumer<T> implements yl.e_2 {
    public final LibraryView owner;

    @Override
    public void accept(Object it) {
        // Only a non-null value triggers a refresh. Null is ignored.
        if ((SubscriptionState) it != null) {
            this.owner.refresh();
        }
    }

    public NullCheckConsumer(LibraryView owner) {
        this.owner = owner;
    }
}
