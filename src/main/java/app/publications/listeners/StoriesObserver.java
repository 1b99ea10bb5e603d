/*
 * LiveData observer that sets up the online stories list the first time a non-empty section id
 * arrives. On a successful Resource carrying text, it builds a BookmarkFeed and a NewsFeedAdapter
 * once. It then adds spacing, a grid layout manager and the adapter to the view; later successes
 * leave the list as it is. An Error Resource shows a short network-error toast, and any other
 * state, including a success with empty text, changes nothing.
 */
package app.publications.listeners;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Toast;

import app.ads.TypeUtilsKt;
import app.core.Resource;
import app.homefeed.BookmarkFeed;
import app.di2.ServiceLocator;
import app.publications.hub.NewsFeedAdapter;
import articlepreview.ArticlePreviewLayoutManager;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.view.OnlineStoriesView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.thanthi.dtnext.dtnextapplication.R;
import decoration.SpacingItemDecoration;
import util.Dimens;

public final class StoriesObserver<T> implements androidx.lifecycle.Observer<T> {

    public final OnlineStoriesView storiesView;

    public StoriesObserver(OnlineStoriesView view) {
        this.storiesView = view;
    }

    @Override
    public final void onChanged(T t) {
        Resource resource = (Resource) t;

        // If the resource is successful, proceed to check if the value is a non-empty CharSequence
        if (resource instanceof Resource.Success) {
            Resource.Success success = (Resource.Success) resource;

            // The success value must be a CharSequence; its text is the section id for the feed.
            boolean hasSection = ((CharSequence) success.value).length() > 0;

            if (hasSection) {
                // The adapter check makes setup run once per view, so a repeated section id does
                // not rebuild the feed or add another decoration.
                if (this.storiesView.getAdapter() == null) {
                    String sectionId = (String) success.value;

                    Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
                    Collection collection = this.storiesView.latestCollection;

                    // Initialize BookmarkFeed and NewsFeedAdapter
                    this.storiesView.flowHost = new BookmarkFeed(service, sectionId, collection, true, false, 16);

                    // The feed is read back from the view field, so the adapter uses the same
                    // instance stored on the view.
                    BookmarkFeed flowHost = this.storiesView.flowHost;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(flowHost);
                    ArticlePreviewLayoutManager layoutManager = new ArticlePreviewLayoutManager(this.storiesView.getContext(), 0, 0);

                    Context context = this.storiesView.getContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");

                    String resourceName = context.getResources().getString(R.string.latest_news);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resourceName, "context.resources.getString(R.string.latest_news)");

                    this.storiesView.adapter = new NewsFeedAdapter(flowHost, layoutManager, this.storiesView, resourceName);

                    boolean cjInside = Dimens.isTablet();

                    // Initialize typed value for grid layout
                    TypedValue typedValue = new TypedValue();
                    Context context1 = this.storiesView.getContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context1, "context");
                    // resolveRefs is true, so a reference is followed and typedValue.data holds
                    // the integer column count.
                    context1.getResources().getValue(R.integer.rss_column_count, typedValue, true);

                    // Setup spacing
                    int span = cjInside ? typedValue.data : 1;
                    // The spacing decoration spans the column count on tablets and 1 otherwise.
                    // With a count of 3, a tablet gets span 3 and a phone span 1, while the grid
                    // below still uses 3 columns.
                    NewsFeedAdapter feedAdapter = this.storiesView.adapter;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(feedAdapter);
                    this.storiesView.addItemDecoration(new SpacingItemDecoration(span, feedAdapter.headerCount));

                    // Setup GridLayoutManager
                    Context context2 = this.storiesView.getContext();
                    int gridCount = typedValue.data;
                    androidx.recyclerview.widget.GridLayoutManager manager = new androidx.recyclerview.widget.GridLayoutManager(context2, gridCount);
                    NewsFeedAdapter adapter = this.storiesView.adapter;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(adapter);

                    // The span lookup is built from the tablet flag, the adapter and the same
                    // column count.
                    manager.setSpanSizeLookup(TypeUtilsKt.createSpanSizeLookup(cjInside, adapter, typedValue.data));
                    this.storiesView.setLayoutManager(manager);
                    OnlineStoriesView onlineStoriesView3 = this.storiesView;
                    // The adapter is attached last, after the decoration and layout manager are in
                    // place.
                    onlineStoriesView3.setAdapter(onlineStoriesView3.adapter);
                }
                // Returning here keeps a success from reaching the error branch.
                return;
            }
        }

        // Handle errors (if the resource is an Error instance)
        if (resource instanceof Resource.Error) {
            Toast.makeText(this.storiesView.getContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
