/*
 * Routes RxJava callback values to many kinds of target. Each constructor stores the target object
 * and a kind number chosen by the target's type, and accept switches on that kind to cast the
 * target and the emitted value and run the matching action. The expected value type depends on the
 * kind: a ServiceRemovedEvent for kind 2, a LogRecord for kind 8, a Throwable for the error kinds.
 * A consumer must therefore be subscribed only to a stream of that type, or the cast fails. No
 * constructor sets kind 14, and kind 26 is served by the default branch.
 */
package app.handlers;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import items.AdapterItem;
import app.adapter.LargeScreenAdapterItem;
import app.analytics.TrackerSession;
import app.articleview.CreatePostController;
import app.articleview.PaymentConfirmationController;
import app.articleview.PaymentOptionsController;
import app.banner.CatalogCache;
import app.bookmark.edit.BookmarkListFragment;
import app.bookmarks.BookmarksCollectionListener;
import app.collections.events.CollectionEvent;
import app.collections.ui.FeedAdapter;
import app.core.Resource;
import app.core.ServiceReachability;
import app.di2.ServiceLocator;
import events.AccountChangedEvent;
import events.EmptyJsonAction;
import app.events.ServiceRemovedEvent;
import feed.ArticleItem;
import hotspotfilter.BloomFilterHolder;
import bloom.BloomFilter;
import app.homefeed.BaseHomeFeed;
import app.homefeed.ReadLaterFeed;
import streams.StreamUtils;
import app.library.Disposable;
import app.logging.LogFileWriter;
import logging.Logger2;
import app.reading2.Article;
import app.reading2.Issue;
import app.reading2.Page;
import app.subscription.PremiumTrialPresenter;
import app.events.PairRunnable;
import utils.RecyclerViewUtils;
import util.Dimens;
import catalog.NewspaperFilters;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.pageslider.PageSliderController;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.BookmarksView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.ProfileView;
import com.evsanor.pressreader.android.registration.Subscription;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.LogRecord;
import java.util.zip.ZipFile;
import io.reactivex.rxjava3.functions.Consumer;

public final class DispatchConsumer implements Consumer {

    /**
     * The object the action is applied to; its runtime class must match the kind set with it,
     * since accept casts it without checking.
     */
    public final Object target;

    public DispatchConsumer(CatalogCache target) {
        this.kind = 10;  this.target = target;
    }

    public DispatchConsumer(NewspaperView target) {
        this.kind = 0;  this.target = target;
    }

    public DispatchConsumer(BloomFilterHolder target) {
        this.kind = 7;  this.target = target;
    }

    public DispatchConsumer(Disposable target) {
        this.kind = 11;  this.target = target;
    }

    public DispatchConsumer(PremiumTrialPresenter target) {
        this.kind = 1;  this.target = target;
    }

    public DispatchConsumer(Catalog target) {
        this.kind = 5;  this.target = target;
    }

    public DispatchConsumer(DownloadService target) {
        this.kind = 6;  this.target = target;
    }

    public DispatchConsumer(NewspaperViewNavigationPanel target) {
        this.kind = 12;  this.target = target;
    }

    public DispatchConsumer(PageSliderController target) {
        this.kind = 13;  this.target = target;
    }

    public DispatchConsumer(AddCommentView target) {
        this.kind = 15;  this.target = target;
    }

    public DispatchConsumer(CommentsThreadView target) {
        this.kind = 16;  this.target = target;
    }

    public DispatchConsumer(BookmarksView target) {
        this.kind = 18;  this.target = target;
    }

    public DispatchConsumer(FlowBlockListView target) {
        this.kind = 19;  this.target = target;
    }

    public DispatchConsumer(ProfileView target) {
        this.kind = 20;  this.target = target;
    }

    public DispatchConsumer(FeedAdapter target) {
        this.kind = 21;  this.target = target;
    }

    public DispatchConsumer(ServiceReachability target) {
        this.kind = 2;  this.target = target;
    }

    public DispatchConsumer(Article target) {
        this.kind = 3;  this.target = target;
    }

    public DispatchConsumer(Issue target) {
        this.kind = 4;  this.target = target;
    }

    public DispatchConsumer(CreatePostController target) {
        this.kind = 23;  this.target = target;
    }

    public DispatchConsumer(PaymentConfirmationController target) {
        this.kind = 24;  this.target = target;
    }

    public DispatchConsumer(PaymentOptionsController.ProductOffers target) {
        this.kind = 26;  this.target = target;
    }

    public DispatchConsumer(PaymentOptionsController target) {
        this.kind = 25;  this.target = target;
    }

    /**
     * Chosen once in the constructor and never changed; e.g. the Catalog constructor sets 5, so
     * every accept call runs the services-loaded branch.
     */
    public final int kind;

    public DispatchConsumer(BookmarkListFragment target) {
        this.kind = 17;  this.target = target;
    }

    /**
     * A String target is the log tag used when the received Throwable is reported in kind 9.
     */
    public DispatchConsumer(String target) {
        this.kind = 9;  this.target = target;
    }

    public DispatchConsumer(ProgressDialog target) {
        this.kind = 22;  this.target = target;
    }

    public DispatchConsumer(LogFileWriter target) {
        this.kind = 8;  this.target = target;
    }

    @Override
    public void accept(Object v) {
        switch (kind) {
            case 0: {
                NewspaperView newspaperView = (NewspaperView) target;
                newspaperView.refreshState();
                break;
            }
            case 1: {
                ((PremiumTrialPresenter) target).refreshSubscription(false);
                break;
            }
            case 2: { // drop a removed service from the reachable set
                ServiceReachability target1 = (ServiceReachability) target;
                ServiceRemovedEvent serviceRemovedEvent = (ServiceRemovedEvent) v;
                Service service = serviceRemovedEvent.service;
                // A null service removes nothing and schedules no check.
                if (service != null) {
                    boolean removed;
                    // The removal happens while holding the set's lock, and listeners are notified
                    // after the lock is released.
                    synchronized (target1.reachableServices) {
                        removed = target1.reachableServices.remove(service);
                    }
                    // Listeners hear only of a real change, so a repeated event for the same
                    // service does not notify again but still schedules a check.
                    if (removed) target1.notifyChanged();
                    target1.scheduleCheck();
                }
                break;
            }
            case 3: { // article preview tracking
                Article article = (Article) target;
                TrackerSession s = (TrackerSession) v;
                // If the descriptor has no pattern for this event or no tracker is set, the event
                // is skipped and nothing is sent.
                String template = s.descriptor.getEventPattern("article.preview");
                if (template != null && s.tracker != null) {
                    // Issue parameters go in first and the article's short title is added as the
                    // article id, so the template can use both.
                    s.putIssueParams(article.publication);
                    s.params.put("{articleId}", article.getShortTitle());
                    s.tracker.sendUrl(RecyclerViewUtils.fillTemplate(template, s.params));
                }
                break;
            }
            case 4: { // issue download tracking
                Issue issue = (Issue) target;
                TrackerSession s1 = (TrackerSession) v;
                String template1 = s1.descriptor.getEventPattern("issue.download");
                if (template1 != null && s1.tracker != null) {
                    s1.putIssueParams(issue);
                    s1.tracker.sendUrl(RecyclerViewUtils.fillTemplate(template1, s1.params));
                }
                break;
            }
            case 5: {
                Catalog target2 = (Catalog) target;
                List<Service> services = (List<Service>) v;
                target2.onServicesLoaded(services);
                break;
            }
            case 6: {
                DownloadService downloadService = (DownloadService) target;
                downloadService.startPendingDownloads();
                break;
            }
            case 7: {
                BloomFilterHolder bloomHolder = (BloomFilterHolder) target;
                BloomFilter newFilter = (BloomFilter) v;
                // Replaces the filter reference; later readers of the holder see the new filter.
                bloomHolder.filter = newFilter;
                break;
            }
            case 8: { // write the record to the log file, if one is open
                LogFileWriter logFileWriter = (LogFileWriter) target;
                LogRecord log = (LogRecord) v;
                { FileHandler fh = logFileWriter.fileHandler; if(fh!=null) fh.publish(log); }
                break;
            }
            case 9: {
                String tag = (String) target;
                Logger2.error(tag, (Throwable) v);
                break;
            }
            case 10: { // evict the favorites filter from both caches
                CatalogCache catalogCache = (CatalogCache) target;
                // The filter is rebuilt from the currently active services and used as the key, so
                // an entry is removed only if the rebuilt filter matches the stored key.
                NewspaperFilter favoritesFilter = NewspaperFilters.createFavoritesFilter(ServiceLocator.getInstance().getReviewProvider().getActiveServices());
                // Each cache is locked on its own and any failure during removal is ignored, so
                // the second cache is still cleared if the first throws.
                synchronized (catalogCache.issueCache) { try { catalogCache.issueCache.remove(favoritesFilter); } catch (Throwable tt) { } }
                synchronized (catalogCache.newspaperCache) { try { catalogCache.newspaperCache.remove(favoritesFilter); } catch (Throwable tt) { } }
                break;
            }
            case 11: {
                Disposable disposable = (Disposable) target;
                try {
                    // Errors from the refresh are printed and swallowed, so they never reach the
                    // stream's error path.
                    disposable.refresh(true);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                break;
            }
            case 12: {
                Resource resource = (Resource) v;
                NewspaperViewNavigationPanel.updateFromResource((NewspaperViewNavigationPanel) target, resource);
                break;
            }
            case 13: { // swap in the new zip file and reload the pages marked stale
                PageSliderController target2 = (PageSliderController) target;
                ZipFile zipFile = (ZipFile) v;
                // The previous zip file is closed before it is replaced, so no reader may still
                // use it after this point.
                StreamUtils.closeQuietly(target2.zipFile);
                target2.zipFile = zipFile;
                ArrayList<Page> arrayList = new ArrayList<Page>();
                synchronized (target2.pageCache) {
                    androidx.collection.LruCache<Page, PageSliderController.PageEntry> pageCache = target2.pageCache;
                    LinkedHashMap<Page, PageSliderController.PageEntry> snapshot;
                    synchronized (pageCache) {
                        // The loop walks a copy of the cache contents, so entries can be removed
                        // from the cache inside it without disturbing the iteration.
                        snapshot = new LinkedHashMap<>(pageCache.snapshot());
                    }
                    for (PageSliderController.PageEntry pageEntry : snapshot.values()) {
                        // Only stale entries are dropped and queued for reload; fresh pages stay
                        // cached.
                        if (pageEntry.stale) {
                            arrayList.add(pageEntry.page);
                            target2.pageCache.remove(pageEntry.page);
                        }
                    }
                }
                // Nothing is posted when no page was stale. The target must also be a
                // PageSliderView.SliderController, because it is cast to reach the owner's
                // handler, which runs the reload on that handler's thread.
                if (!arrayList.isEmpty()) {
                    PageSliderView.SliderController sliderController = (PageSliderView.SliderController) target2;
                    sliderController.owner.handler.post(new PairRunnable(sliderController, arrayList));
                }
                break;
            }
            case 15: {
                AddCommentView addCommentView = (AddCommentView) target;
                Throwable throwable = (Throwable) v;
                throwable.printStackTrace();
                // The failure is printed first and then reported to the view as an empty message
                // on its handler.
                addCommentView.handler.sendEmptyMessage(200005);
                break;
            }
            // The spinner is hidden and the error text is shown.
            case 16: {
                { CommentsThreadView cmt = (CommentsThreadView) target; Throwable err = (Throwable) v; cmt.loadingView.setVisibility(View.GONE); Toast.makeText(cmt.getContext(), err.getLocalizedMessage(), Toast.LENGTH_LONG).show(); }
                break;
            }
            case 17: {
                BookmarkListFragment fragment = (BookmarkListFragment) target;
                CollectionEvent collectionEvent = (CollectionEvent) v;
                // Only action 4 closes the fragment and forwards the selection; all other actions
                // are ignored.
                if (collectionEvent.action == 4) {
                    fragment.dismiss();
                    // The fragment is dismissed even when no listener is set. The listener is cast
                    // to BookmarksCollectionListener, whose stored view, service and label are
                    // passed on with the chosen collection.
                    BookmarkListFragment.OnCollectionSelectedListener listener = fragment.listener;
                    if (listener != null) {
                        com.evsanor.pressreader.android.reading.nativeflow.model.Collection collection = collectionEvent.collection;
                        BookmarksCollectionListener collectionListener = (BookmarksCollectionListener) listener;
                        BookmarksView bookmarksView = collectionListener.view;
                        Service service = collectionListener.service;
                        String label = collectionListener.label;
                        bookmarksView.onCollectionSelected(service, label, collection);
                    }
                }
                break;
            }
            case 18: { // insert or remove the article in the shown list
                BookmarksView target4 = (BookmarksView) target;
                EmptyJsonAction emptyJsonAction = (EmptyJsonAction) v;
                // The list scrolls to the top first, where a newly added article appears.
                target4.recyclerView.scrollToPosition(0);
                ReadLaterFeed readLaterFeed = (ReadLaterFeed) target4.feedAdapter.source;
                // The article's selected collection ids decide the branch: if they match the shown
                // collection the article is added, otherwise it is removed from the list by short
                // title.
                if (target4.belongsToCurrentList(readLaterFeed.collection, emptyJsonAction.article.selectedIds)) {
                    FeedAdapter feedAdapter = target4.feedAdapter;
                    Article article = emptyJsonAction.article;
                    if (article != null) {
                        BaseHomeFeed baseHomeFeed = feedAdapter.source;
                        boolean found = false;
                        Iterator<Article> iterator = baseHomeFeed.stories.iterator();
                        while (iterator.hasNext()) {
                            // Duplicates are detected by short title, so an article already in the
                            // feed is not inserted again.
                            if (iterator.next().getShortTitle().equals(article.getShortTitle())) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            // The feed's stories and the adapter's items are both prepended at
                            // index 0 so they stay aligned, and the wrapper type follows the
                            // screen size.
                            baseHomeFeed.stories.add(0, article);
                            if (Dimens.isLargeScreen()) {
                                feedAdapter.items.add(0, new LargeScreenAdapterItem(new ArticleItem(article)));
                            } else {
                                feedAdapter.items.add(0, new AdapterItem(new ArticleItem(article)));
                            }
                            feedAdapter.notifyItemInserted(0);
                        }
                    }
                } else {
                    target4.feedAdapter.removeItem(emptyJsonAction.article.getShortTitle());
                }
                // This runs after both branches, so the empty-state view reflects the list after
                // the change.
                target4.updateEmptyState();
                break;
            }
            case 19: {
                FlowBlockListView target5 = (FlowBlockListView) target;
                // With no adapter attached there is nothing to refresh.
                if (target5.recyclerView.getAdapter() != null) {
                    target5.recyclerView.getAdapter().notifyDataSetChanged();
                }
                break;
            }
            case 20: {
                // nothing to do
                break;
            }
            case 21: { // loading failed: tell the user and finish the loading state
                FeedAdapter adapter = (FeedAdapter) target;
                Throwable throwable = (Throwable) v;
                throwable.printStackTrace();
                // The application context is used, so the message does not depend on a live view.
                Toast.makeText(ServiceLocator.getInstance().applicationContext, ServiceLocator.getInstance().applicationContext.getString(R.string.error_network_error), Toast.LENGTH_SHORT).show();
                // The loading-state calls run in this order: remove the loading row, show the end
                // marker, then run the first-load callback.
                adapter.loading = true;
                adapter.removeLoadingIfNeeded();
                adapter.loading = false;
                adapter.showEndMarker();
                adapter.loading = false;
                Runnable onFirstLoad = adapter.onFirstLoad;
                if (onFirstLoad != null) {
                    onFirstLoad.run();
                    // The callback is cleared after it runs, so it fires at most once until it is
                    // set again.
                    adapter.onFirstLoad = null;
                }
                break;
            }
            case 22: {
                ProgressDialog progressDialog = (ProgressDialog) target;
                Throwable throwable1 = (Throwable) v;
                // The error is logged under the fixed DEBUG tag before the progress dialog is
                // closed.
                Logger2.error("DEBUG", throwable1);
                progressDialog.dismiss();
                break;
            }
            case 23: {
                CreatePostController controller = (CreatePostController) target;
                app.article2.Article.ArticleBlock articleBlock = (app.article2.Article.ArticleBlock) v;
                // A null block adds nothing; otherwise the video view is inserted at the index
                // returned by ensureTrailingField.
                if (articleBlock != null) {
                    View view = controller.createVideoBlock(articleBlock);
                    int trailingField = controller.ensureTrailingField();
                    controller.contentContainer.addView(view, trailingField);
                }
                break;
            }
            case 24: {
                PaymentConfirmationController controller1 = (PaymentConfirmationController) target;
                Throwable throwable2 = (Throwable) v;
                // The progress dialog is hidden before the alert opens, and the alert shows the
                // throwable's message, which may be null.
                controller1.hideProgressDialog();
                controller1.showErrorAlertDialog(throwable2.getMessage());
                break;
            }
            case 25: {
                AccountChangedEvent event1 = (AccountChangedEvent) v;
                ((PaymentOptionsController) target).issuesResponse.service = event1.service;
                break;
            }
            default: {
                // Reached only by kind 26, set by the ProductOffers constructor; each emitted
                // Subscription is appended to the featured products in arrival order.
                PaymentOptionsController.ProductOffers offers = (PaymentOptionsController.ProductOffers) target;
                Subscription subscription = (Subscription) v;
                offers.featuredProducts.add(subscription);
                break;
            }
        }
    }
}
