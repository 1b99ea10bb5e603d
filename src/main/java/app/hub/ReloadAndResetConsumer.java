/*
 * Reloads the hub's sections on any event. When book services are enabled, it also posts the books
 * GenresViewModel to its own navigation and clears its query to an empty string.
 */
package app.hub;

import library.GenresViewModel;
import io.reactivex.rxjava3.functions.Consumer;

public final class ReloadAndResetConsumer<T> implements Consumer {
    public final PublicationsHubViewModel owner;

    public ReloadAndResetConsumer(PublicationsHubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object accountChangedEvent) {
        owner.loadSections();

        PublicationsHubViewModel owner = this.owner;

        boolean isBooksEnabled = owner.isBookServicesEnabled();
        if (isBooksEnabled) {
            GenresViewModel genres = owner.booksViewModel;
            genres.navigation.postValue(genres);
            genres.query.postValue("");
        }
    }
}
