package app.hub.catalog;

/**
 * The publications hub view model as its own screens drive it; the events it posts on
 * getNavigation are {@link Navigation}s.
 */
public interface CategoryDataProvider extends OnboardingViewModel {

    /** A navigation event of the hub. */
    interface Navigation {

        /** The hub was opened: the publications are shown for editing. */
        class Opened extends OnboardingViewModel.Event.ShowPublications implements Navigation {
        }

        /** The service or catalog changed: the feed is reset for the current service. */
        class Reset extends OnboardingViewModel.Event.ServiceSelected implements Navigation {
        }
    }
}
