/*
 * Contract for a catalog screen. Hub list items wrapped in Resource, the message, title, menu
 * state and loading flag are observed as LiveData, while refresh, stop and loadCover act on
 * demand, alongside the IssueHubDelegate members.
 */
package catalog.ui;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;

import app.core.Resource;
import imageloader.ImageTarget;
import app.receipts.IssueHubDelegate;

import hub.HubListItem;

import java.util.List;

public interface CatalogContract extends IssueHubDelegate {
    LiveData<Resource<List<HubListItem<?>>>> getItems();

    LiveData<String> getMessage();

    void loadCover(Activity activity, ImageTarget imageTarget, kotlin.jvm.functions.Function1<? super Bitmap, kotlin.Unit> callback);

    void refresh();

    LiveData<String> getTitle();

    LiveData<Object> getMenuState();

    LiveData<Boolean> isLoading();

    void stop();
}
