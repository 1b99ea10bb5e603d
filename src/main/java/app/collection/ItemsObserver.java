/*
 * Handles each profile-id resource from the collection model. Every resource is first shown in the
 * loading status view; only a success goes on to set up the list. The first success builds the
 * BookmarkFeed and CollectionAdapter and stores them on the controller. Every success resets the
 * decoration, toolbar scroll listener, grid layout manager and adapter on the list, so repeated
 * values replace rather than stack what the previous run added.
 */
package app.collection;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.collections.ui.FeedAdapter;
import collection.viewmodel.CollectionViewModelContract;
import com.evsanor.pressreader.android.core.Service;
import com.thanthi.dtnext.dtnextapplication.R;
import decoration.SpacingItemDecoration;
import kotlin.jvm.internal.Intrinsics;
import app.homefeed.BaseHomeFeed;
import app.homefeed.BookmarkFeed;
import app.homefeed.TtsLanguageDecorator;
import app.ads.TypeUtilsKt;
import loading.LoadingStates;
import articlepreview.ArticlePreviewLayoutManager;
import recycler.RecyclerViewUtils;
import app.core.Resource;
import app.di2.ServiceLocator;

public final class ItemsObserver<T> implements Observer {
    public final CollectionController controller;
    /**
     * The scroll listener this observer last added, kept so the next success can remove it first;
     * otherwise each run would add another listener moving the toolbar.
     */
    private RecyclerView.OnScrollListener toolbarScrollListener;

    public ItemsObserver(CollectionController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object obj) {
        Resource res = (Resource) obj;
        if (res == null) return;

        final CollectionController controller = this.controller;
        final View view = controller.getView();
        if (view == null) return;

        final Resource resource = res;
        // Runs before the success check, so loading and error states also reach the status view.
        LoadingStates.bindState(resource, controller.loadingStatusView, null, 2);
        if (!(resource instanceof Resource.Success)) {
            return;
        }
        String profileId = (String) ((Resource.Success) resource).value;
        RecyclerView list = controller.recyclerView;
        if (list == null) return;

        Context context = view.getContext();
        // Built only once; a later success with another profile id keeps the feed and adapter made
        // from the first one.
        if (controller.adapter == null) {
            Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
            CollectionViewModelContract collectionViewModelContract = controller.model;
            if (collectionViewModelContract == null) {
                Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
            }
            BaseHomeFeed feedSource = controller.feedSource = new BookmarkFeed(service, profileId, collectionViewModelContract.getCollection(), true, false, 16);
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // A TtsLanguageDecorator is registered on the new feed as a listener.
            feedSource.listeners.add(new TtsLanguageDecorator(context));


            boolean multicolumn = controller.multiColumn;
            Intrinsics.checkNotNullExpressionValue(context, "context");
            BaseHomeFeed feed = controller.feedSource;
            // The multiColumn flag is passed as the adapter's bookmarksOnly flag, so on large
            // screens each item gets span size 1.
            controller.adapter = new CollectionController.CollectionAdapter(multicolumn, context, controller, feed);
        }

        TypedValue tv = new TypedValue();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        context.getResources().getValue(R.integer.rss_column_count, tv, true);

        // Small screens give the spacing decoration one column, yet the grid at 560 always has the
        // resource's span count. For example, a resource value of 3 gives spacing for 1 column in
        // a 3-span grid.
        int columnCount = controller.multiColumn ? tv.data : 1;
        // Old decorations are cleared first, or each success would add more spacing.
        RecyclerViewUtils.clearDecorations(list);
        list.addItemDecoration(new SpacingItemDecoration(columnCount, 0));

        Toolbar toolbar = controller.toolbar;
        // The toolbar must exist here; the check throws if the view fields were already cleared.
        Intrinsics.checkNotNull(toolbar);
        if (toolbarScrollListener != null) {
            list.removeOnScrollListener(toolbarScrollListener);
        }
        toolbarScrollListener = new CollectionController.ToolbarScrollListener(toolbar);
        list.addOnScrollListener(toolbarScrollListener);

        GridLayoutManager manager = new GridLayoutManager(context, tv.data);
        CollectionController.CollectionAdapter adapter = controller.adapter;
        if (adapter != null) {
            manager.setSpanSizeLookup(TypeUtilsKt.createSpanSizeLookup(controller.multiColumn, adapter, tv.data));
        }

        list.setLayoutManager(manager);
        list.setAdapter(controller.adapter);

        FeedAdapter adapter2 = controller.adapter;
        if (adapter2 != null) {
            Context context2 = view.getContext();
            // After the adapter is attached, its layout options are replaced with a fresh preview
            // layout manager built from the view's context.
            adapter2.layoutOptions = new ArticlePreviewLayoutManager(context2, 0, 0);
        }
    }
}
