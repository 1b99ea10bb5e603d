/*
 * Start-up action. When a service exists, it waits for that service's thumbnail URL and stores it
 * as the owner's subtitle. It then loads categories and, if book services are enabled, the root
 * genres.
 */
package app.hub;

import app.catalog.ImageUrlApi;

import io.reactivex.rxjava3.functions.Action;

public final class StartupTask implements Action {
    public final PublicationsHubViewModel owner;

    public StartupTask(PublicationsHubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.getService() != null) {
            // blockingGet holds the calling thread until the URL arrives.
            this.owner.subtitle = ImageUrlApi.getThumbnailUrl(this.owner.getService()).blockingGet();
        }

        PublicationsHubViewModel.loadCategories(this.owner);
        if (this.owner.isBookServicesEnabled()) {
            this.owner.booksViewModel.loadRootGenres();
        }

    }
}
