package app.hub;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import com.evsanor.pressreader.android.publications.model.HubItem;

import app.core.Resource;
import app.issues.IssueDateLoader;

import java.util.Date;
import java.util.List;

/**
 * Everything a hub screen reads or triggers on its view model. LiveData getters are observed,
 * while plain getters return current values.
 */
public interface HubViewModelContract {

    MutableLiveData<Boolean> getHasNewIssues();

    LiveData<Resource<List<Publication>>> getIssuesResult();

    LiveData<Boolean> getIsFavorite();

    MutableLiveData<Boolean> getIsOffline();

    boolean getSubscribeButtonEnabled();

    boolean getForceDownload();

    LiveData<Boolean> getIsRefreshing();

    LiveData<Publication> getCurrentNewspaper();

    void toggleDownload(boolean useCache);

    MutableLiveData<String> getSubtitle();

    boolean getShowOnlineStories();

    Date getNewOrderDate();

    MutableLiveData<Resource<String>> getTitleResult();

    boolean canSubscribe();

    Service getService();

    void loadOnlineStories();

    String getQuery();

    LiveData<FavoriteStatus> getFavoriteStatus();

    void refreshIssues();

    String getCid();

    String getTitle();

    LiveData<Resource<List<Publication>>> getRecommendedIssues();

    LiveData<Boolean> getIsProcessing();

    IssueDateLoader getIssueSource();

    boolean getIsHeaderVisible();

    LiveData<Boolean> getIsLoading();

    LiveData<List<HubItem.Newspaper>> getRelatedItems();

    void loadInitialData();

    MutableLiveData<Service> getSelectedService();

    void reloadCurrent(boolean reload);

    void toggleFavorite();

    LiveData<List<HubItem.Newspaper>> getNewspapers();

    int getMaxDays();

    MutableLiveData<Boolean> getShowPaywall();

    /** A download asked for from the screen; subscribe refreshes subscriptions first. */
    void onDownloadRequested(boolean subscribe);

    MutableLiveData<String> getErrorMessage();

    boolean getForceSortOrder();

    /** The screen goes away: observers and streams are released. */
    void onDestroy();

    LiveData<List<HubItem.Newspaper>> getEditions();


    /** The publication whose services the service-selection row offers; it follows the current newspaper. */
    LiveData<Publication> getServiceSelections();

    /** Whether new issues of this publication download on their own. */
    LiveData<Boolean> getAutoDownloadState();

    /** True while a change of the auto-download setting is being sent. */
    LiveData<Boolean> getAutoDownloadProgress();

    void setAutoDownload(boolean enabled);

    /** The service the screen was opened for, null when the user may pick one. */
    Service getCurrentPublication();

    /** The publication shown on the details screen: the current newspaper. */
    default LiveData<Publication> getPublication() {
        return getCurrentNewspaper();
    }

    /** The details screen's data, the publication it shows, under the name its teardown removes observers by. */
    default LiveData<Publication> getDetailsData() {
        return getPublication();
    }

    /** Error messages for the details screen's alert; the observer consumes each by setting null. */
    default MutableLiveData<String> getErrorDialog() {
        return getErrorMessage();
    }

    /** getErrorDialog under the name the alert observer clears it by. */
    default MutableLiveData<String> getErrorLiveData() {
        return getErrorDialog();
    }

    /**
     * Raised once a requested download may be read (onDownloadRequested posts it); the details
     * screen opens the newspaper and consumes it by setting null.
     */
    default MutableLiveData<Boolean> getOpenNewspaper() {
        return getIsOffline();
    }

    /** getOpenNewspaper under the name the open observer clears it by. */
    default MutableLiveData<Boolean> getOpenNewspaperLiveData() {
        return getOpenNewspaper();
    }

    default boolean hasCid() {
        return getCid() != null;
    }

    /** The follow button of the details screen toggles the publication's favorite state. */
    default void onActionButtonClick() {
        toggleFavorite();
    }

    /** Network back or account changed: the current publication and its issues load again. */
    default void refresh() {
        reloadCurrent(true);
    }

    /** True when the screen lists a publication's editions (arguments' edition_mode). */
    boolean isEditionMode();

    /**
     * Raised (hasNewIssues) when purchased products change what may be subscribed; the details
     * screen updates its subscribe button and consumes it by setting null.
     */
    default MutableLiveData<Boolean> getClearRequest() {
        return getHasNewIssues();
    }

    /** getClearRequest under the name the details screen observes it by. */
    default LiveData<Boolean> getClearEvent() {
        return getClearRequest();
    }

    /**
     * Raised (showPaywall) when a subscribe succeeded while supplements are listed; the details
     * screen asks whether new issues, supplements included, download on their own.
     */
    default MutableLiveData<Boolean> getAutoDownloadDialog() {
        return getShowPaywall();
    }

    /** getAutoDownloadDialog under the name the dialog observer clears it by. */
    default MutableLiveData<Boolean> getAutoDownloadLiveData() {
        return getAutoDownloadDialog();
    }

    /** The screen was opened to download an issue at once (arguments' forceDownload). */
    default boolean shouldRequestDownload() {
        return getForceDownload();
    }

    /** The issue a forced download asks for: the order date of the arguments. */
    default Date getIssueDate() {
        return getNewOrderDate();
    }

    /** The publication whose kind titles the details pager's first page: the current newspaper. */
    default LiveData<Publication> getSelectedPublication() {
        return getCurrentNewspaper();
    }

    /**
     * The online stories page is shown: its latest-news section loads unless it is known. A load
     * rebuilds the details' pages (bindPublications), which shows this page again, so a known
     * section is not loaded anew.
     */
    default void refreshStories() {
        if (!(getTitleResult().getValue() instanceof Resource.Success)) {
            loadOnlineStories();
        }
    }

    /** The latest-news section id of the online stories page (titleResult). */
    default LiveData<Resource<String>> getOnlineStories() {
        return getTitleResult();
    }

    /** The supplements of the publication, as getNewspapers gives them. */
    default LiveData<List<HubItem.Newspaper>> getSupplements() {
        return getNewspapers();
    }
}
