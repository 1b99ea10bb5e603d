package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;

import java.util.HashMap;

import app.collections.ui.FeedAdapter;
import app.events.SwitchRunnable;
import app.feed.callbacks.FeedActionHandler;
import app.feed.callbacks.ReadingFlowListener;
import app.homefeed.HomeFeedProvider;
import articlepreview.ArticlePreviewLayoutManager;
import bus.EventBus;
import ep.odyssey.PdfDocumentProvider;
import events.AccountChangedEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import refresh.RefreshCallback;

/**
 * The home feed in the reading flow. Each load makes a new adapter over a HomeFeedProvider; when
 * its first page is in, the list goes back to the pending article, or else to the saved position
 * (SwitchRunnable). A change of account reloads the feed for the new service (FeedActionHandler).
 */
public class HomeFeedView extends FeedListView {

    /** The feed loaded when no key is given. */
    public static final String DEFAULT_FEED_KEY = "homefeed";

    public final LinearLayoutManager layoutManager;
    /** Id of the article to scroll to after the next load; "" when there is none. */
    public String pendingArticleId = "";
    /** Position and offset to restore after the next load; -1 when none is saved. */
    public int pendingPosition = -1;
    public int pendingOffset;

    public String feedKey;
    public HashMap<String, String> feedArgs;
    public String feedFilter;
    public Collection feedCollection;
    /** The load running now; disposing it stops the load. */
    public Disposable loadTask;

    public HomeFeedView(NativePelriDor owner, ReadingFlowListener flowListener, PdfDocumentProvider pdfController,
                        ArticlePreviewLayoutManager previewLayoutManager) {
        super(owner, PreviewMode.TopNews, flowListener, pdfController, previewLayoutManager);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        disposables.add(EventBus.instance.listen(AccountChangedEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeedActionHandler(this, 1)));
    }

    /** The key a load uses: key itself, or the default feed when it is empty. */
    public String resolveFeedKey(String key) {
        return TextUtils.isEmpty(key) ? DEFAULT_FEED_KEY : key;
    }

    /** Loads the feed of the current key afresh; title, when given, becomes the header title. */
    public void loadFeed(String title) {
        if (title != null) {
            setTitle(title, null);
        }
        loadTask = loadFeed(new HomeFeedProvider(null), resolveFeedKey(feedKey), feedArgs, feedFilter, feedCollection, Boolean.FALSE, null);
    }

    /** The same as loadFeed, for a refresh asked for by the reader. */
    public void refresh(String title) {
        if (loadTask != null) {
            loadTask.dispose();
        }
        loadFeed(title);
    }

    /**
     * Shows provider's feed for key: a refresh starts the provider over. The list is restored and
     * onLoaded, when given, runs once the first page is in. Returns the load, to be disposed to
     * stop it.
     */
    public Disposable loadFeed(HomeFeedProvider provider, String key, HashMap<String, String> args, String filter,
                               Collection collection, Boolean refresh, RefreshCallback onLoaded) {
        feedKey = key;
        feedArgs = args;
        feedFilter = filter;
        feedCollection = collection;
        if (provider.feedType == null) {
            provider.feedType = key;
        }
        if (Boolean.TRUE.equals(refresh)) {
            provider.resetState();
        }
        FeedAdapter created = new FeedAdapter(provider, flowListener, pdfController, previewLayoutManager, mode, true, () -> {
            updateEmptyState();
            post(new SwitchRunnable(this));
            if (onLoaded != null) {
                onLoaded.run();
            }
        });
        if (adapter != null) {
            adapter.disposables.clear();
        }
        adapter = created;
        recyclerView.setAdapter(created);
        return created.disposables;
    }
}
