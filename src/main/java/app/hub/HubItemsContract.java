package app.hub;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.publications.model.HubItemView;

import app.core.Resource;
import library.GenresScreen;
import app.handlers.IdleTimeoutActivity;

import java.util.List;

/**
 * Hub item screens also supply filter data and region state through FilterDataSource.
 */
public interface HubItemsContract extends FilterDataSource {

    GenresScreen getBooksViewModel();

    LiveData<Boolean> getRefreshingLiveData();

    MutableLiveData<Boolean> getLoadingState();

    void scheduleLoad();

    void reload();

    void selectDocument(int userId, String docId, IdleTimeoutActivity activity);

    String getSubtitle();

    LiveData<Boolean> getLoadingLiveData();

    void loadDocument(int userId, IdleTimeoutActivity activity);

    String getSelectedCategoryName();

    LiveData<Resource<List<HubItemView<?>>>> getHubItems();

    MutableLiveData<Boolean> getShouldRequestPermissionForGiftBanner();

    /** True asks the screen to show the hub from its top; the screen sets it back to false. */
    MutableLiveData<Boolean> getScrollToTop();

    LoadingStatusViewModel getLoadingStatusViewModel();

    void refresh();

    /** The failure of a load, for the screen to show. */
    LiveData<Throwable> getDataLoadingError();

}
