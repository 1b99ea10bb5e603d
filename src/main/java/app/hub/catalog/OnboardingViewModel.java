package app.hub.catalog;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import ads.internal.SingleEvent;

import app.core.Resource;
import app.issues.IssueDateLoader;

import deviceid.AppConfig;

import hub.HubState;

import java.util.List;

/**
 * What the home screen reads from its publications view model: the hub state, the newspapers it
 * shows, the feed settings, and one-shot navigation events.
 */
public interface OnboardingViewModel {

    NewspaperFilter createFilter(Service service);

    LiveData<Resource<Boolean>> getEmptyState();

    LiveData<Resource<HubState>> getHubState();

    /** Delivers {@link Event}s; each is acted on once. */
    LiveData getNavigation();

    /** The newspapers of the current hub state; empty while there is none. */
    List<HubItem.Newspaper> getNewspapers();

    LiveData<Boolean> getHasMultipleTitles();

    /** The cids of the RSS feed, for the PublicationsRSSFeed feed type. */
    LiveData getRssFeed();

    AppConfig.FeedType getFeedType();

    IssueDateLoader getSelectedTitle();

    boolean getIsFeatureEnabled();

    boolean isFeedHidden();

    MutableLiveData<Integer> getCountLiveData();

    void onOpen();

    void onClose();

    void refresh();

    /** The newspapers the screen lists, as getNewspapers. */
    default List<HubItem.Newspaper> getVisibleNewspapers() {
        return getNewspapers();
    }

    /** As getIsFeatureEnabled. */
    default boolean isFeatureEnabled() {
        return getIsFeatureEnabled();
    }

    /** As isFeedHidden: the screen was opened without a feed. */
    default boolean hasNoFeed() {
        return isFeedHidden();
    }

    /** The issue-date loader of the selected title, as getSelectedTitle. */
    default IssueDateLoader getIssueDateLoader() {
        return getSelectedTitle();
    }

    /** The toolbar's edit button: opens the publications for editing, as onOpen. */
    default void onActionClick() {
        onOpen();
    }

    /** The retry button of the loading view: loads the hub again, as refresh. */
    default void onClick() {
        refresh();
    }

    /** A navigation event for the home screen. */
    abstract class Event extends SingleEvent {

        /** Opens the publications for editing. */
        public static class ShowPublications extends Event {
        }

        /** The service changed: the feed reloads for the current service. */
        public static class ServiceSelected extends Event {
        }
    }
}
