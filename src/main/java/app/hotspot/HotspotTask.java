/*
 * Wraps several unrelated completion actions in one Action, picked by the type tag each
 * constructor sets together with its target. run() casts target back to the class that matches the
 * tag. Type 0 clears the manager's refreshing flag, 1 refreshes a library list, and 2 syncs a
 * favorite flag to its view. Type 3 adds an item to the library, 4 builds a table of contents, and
 * 5 shows a progress dialog.
 */
package app.hotspot;

import android.app.ProgressDialog;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.homefeed2.NewspaperViewHolder;

import app.payment.form.ResultConsumer;

import app.di2.ServiceLocator;

import app.reading2.ArticleSet;
import app.reading2.Page;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.reading.pelridor.PelriDor;

import library.AddToLibraryTask;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;

public final class HotspotTask implements Action {
    public final int type;
    public final Object target;

    public HotspotTask(HotspotManager hotspotManager) {
        this.type = 0;
        this.target = hotspotManager;
    }

    public HotspotTask(AddToLibraryTask addToLibraryTask) {
        this.type = 3;
        this.target = addToLibraryTask;
    }

    public HotspotTask(PelriDor pelriDorController) {
        this.type = 4;
        this.target = pelriDorController;
    }

    public HotspotTask(NewspaperViewHolder newspaperViewHolder) {
        this.type = 2;
        this.target = newspaperViewHolder;
    }

    public HotspotTask(LibraryItem libraryItem) {
        this.type = 1;
        this.target = libraryItem;
    }

    public HotspotTask(ProgressDialog progressDialog) {
        this.type = 5;
        this.target = progressDialog;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((HotspotManager) this.target).refreshing = false;
                return;
            case 1:
                // A null item is skipped without refreshing anything.
                LibraryItem libraryItem = (LibraryItem) this.target;
                if (libraryItem != null) {
                    libraryItem.listController.refresh();
                    return;
                }
                return;
            case 2:
                NewspaperViewHolder newspaperViewHolder = (NewspaperViewHolder) this.target;
                // Copies the holder's flag onto the newspaper first, so updateFavoriteState sees
                // the new value.
                newspaperViewHolder.newspaper.isFavorite = newspaperViewHolder.isFavorite;
                newspaperViewHolder.updateFavoriteState();
                return;
            case 3:
                AddToLibraryTask addToLibraryTask = (AddToLibraryTask) this.target;
                Objects.requireNonNull(addToLibraryTask);
                // The "added" event is tracked before the request, so it is recorded even if
                // adding fails.
                ServiceLocator.getInstance().analyticsTracker.trackLibraryEvent(addToLibraryTask.item, "added");
                Single addRequest = addToLibraryTask.libraryRepository.addItem(addToLibraryTask.service, addToLibraryTask.item.getId());
                ResultConsumer resultConsumer = new ResultConsumer(addToLibraryTask);
                // The request starts only on subscribe; ResultConsumer gets the result only on
                // success.
                new SingleDoOnSuccess<>(addRequest, resultConsumer).subscribe();
                return;
            case 4:
                PelriDor controller = (PelriDor) this.target;
                PelriDor.State state = controller.toc;
                JSONArray jSONArray = new JSONArray();
                ArticleSet articleSet = controller.articleSet;
                if (articleSet != null) {
                    for (Page next : articleSet.getPages()) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            // Each page becomes an object such as
                            // {"PageNumber":3,"PageName":"A3","w":…,"h":…,"SectionName":…}. If any
                            // put throws, that page's object is never added to the array.
                            jSONObject.put("PageNumber", next.index);
                            jSONObject.put("PageName", next.label);
                            jSONObject.put("w", next.pageSize.width);
                            jSONObject.put("h", next.pageSize.height);
                            jSONObject.put("SectionName", next.sectionTitle);
                            jSONArray.put(jSONObject);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                // With no article set, pages is "[]" and articles is an empty list, so
                // neither field is left null.
                state.pages = jSONArray.toString();
                PelriDor.State itemsState = controller.toc;
                ArticleSet articleSet2 = controller.articleSet;
                itemsState.articles = articleSet2 != null ? controller.buildArticleItems(articleSet2.getArticles()) : new ArrayList<>();
                // Set last, after both pages and articles are written.
                controller.toc.ready = true;
                return;
            default:
                ((ProgressDialog) this.target).show();
                return;
        }
    }
}
