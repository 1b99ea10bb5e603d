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

}
