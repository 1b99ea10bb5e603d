/*
 * Observes onboarding view-model events and acts on each one at most once on the home controller.
 * ShowPublications opens publication editing. ServiceSelected points the controller's data source
 * at the current service from the review provider, then refreshes and resets the feed adapter. Any
 * other event type is marked handled and ignored.
 */
package app.publications.onboarding;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.core.Service;

import app.collections.ui.FeedAdapter;

import app.homefeed.BaseHomeFeed;

import java.util.Objects;

import ads.internal.SingleEvent;

import app.di2.ServiceLocator;

import app.hub.catalog.OnboardingViewModel;

public final class ModelEventObserver<T> implements Observer {

    public final HomeController controller;

    public ModelEventObserver(HomeController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object o) {
        SingleEvent event = (OnboardingViewModel.Event) o;
        if (event != null) {

            // Each event is handled only once
            if (event.handled) {
                // An event already marked handled is dropped, so a redelivered event does not act
                // twice.
                event = null;
            } else {
                event.handled = true;
            }

            if (event != null) {
                HomeController homeController = this.controller;

                Objects.requireNonNull(homeController);
                if (event instanceof OnboardingViewModel.Event.ShowPublications) {
                    homeController.openEditPublications(true);
                } else if (event instanceof OnboardingViewModel.Event.ServiceSelected) {
                    Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
                    // With no current service, a ServiceSelected event changes nothing.
                    if (service != null) {
                        homeController.dataSource.setService(service);
                        // The feed source is refreshed before the feed is reset. Either step is
                        // skipped when the adapter, or for the refresh its source, is missing.
                        FeedAdapter feedAdapter = homeController.adapter;
                        if (feedAdapter != null) {
                            BaseHomeFeed baseHomeFeed;
                            if ((baseHomeFeed = feedAdapter.source) != null)
                                baseHomeFeed.refresh();
                        }
                        FeedAdapter feedAdapter2 = homeController.adapter;
                        if (feedAdapter2 != null) {
                            feedAdapter2.resetFeed();
                        }
                    }

                }
            }
        }
    }

}
