/*
 * Shows one collection as a scrolling list beneath a toolbar that slides away and changes colour
 * as the list scrolls. onCreateView gets or creates the view model in the controller's
 * ViewModelStore and inflates the layout. It fills the toolbar from the model, wires the back,
 * retry and menu clicks, and observes three live data streams. ItemsObserver builds the feed and
 * adapter once a profile id arrives. The view fields live from onCreateView to onDestroyView, so
 * anything that runs later checks them for null. Saving an article and EmptyJsonAction events both
 * redraw the affected row through refreshItem, and the collection picker's result comes back
 * through onActivityResult, matched by requestCode.
 */
package app.collection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import app.collections.ui.FeedAdapter;
import app.reading2.Article;
import app.reading2.ArticleImage;
import app.reading2.ArticleBlock;
import bookmarks.ArticleSaver;
import qi.ArticleVotes;
import bus.EventBus;
import catalog.Category;
import collection.viewmodel.CollectionViewModel;
import collection.viewmodel.CollectionViewModelContract;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;
import app.articleview.BaseController;
import kotlin.jvm.internal.Intrinsics;
import events.EmptyJsonAction;
import app.homefeed.BaseHomeFeed;
import app.feed.callbacks.ReadingFlowListener;
import items.AdapterItem;
import java.util.List;
import requests.RequestBuilder;
import requests.RequestExecutor;
import layouts.LayoutFactory;
import app.di2.ServiceLocator;
import app.navigation2.NavigationController;
import opinion.Opinion;
import articlepreview.ArticlePreviewLayoutManager;
import recycler.RecyclerViewUtils;
import util.Dimens;
import app.text.StringUtils;
import ui.view.ViewUtils;
import app.homefeed2.ParallaxCardViewHolder;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class CollectionController extends BaseController implements ReadingFlowListener {
    /**
     * Passed to the collection picker by MenuClickListener and matched in onActivityResult, so
     * only that picker's result opens a collection.
     */
    public final int requestCode = 50001;

    /**
     * Built by ItemsObserver on the first successful profile id and null before then, which is why
     * every user checks it. onDestroyView does not clear it, so a recreated view gets the same
     * adapter back.
     */
    public CollectionAdapter adapter;
    /**
     * Set in onCreateView and cleared in onDestroyView; scroll and refresh code returns or falls
     * back when it is null.
     */
    public RecyclerView recyclerView;
    /**
     * The BookmarkFeed built next to the adapter and handed to the article reader in
     * onArticleChanged; it is null until ItemsObserver has run with a success.
     */
    public BaseHomeFeed feedSource;
    public LoadingStatusView loadingStatusView;
    public Toolbar toolbar;
    /**
     * Read once from the screen size when the controller is constructed. It picks the adapter's
     * layout flag and the decoration's column count in ItemsObserver.
     */
    public boolean multiColumn;

    /**
     * Assigned in onCreateView from the ViewModelStore; read through getModel, which throws if
     * this is still unset.
     */
    public CollectionViewModelContract model;

    /**
     * A feed adapter whose layout is chosen by LayoutFactory from the bookmarksOnly flag, with
     * previews in Bookmarks mode; ItemsObserver passes the controller's multiColumn value as that
     * flag.
     */
    public static final class CollectionAdapter extends FeedAdapter {
        public final boolean bookmarksOnly;

        public CollectionAdapter(boolean bookmarksOnly, Context context, ReadingFlowListener listener, BaseHomeFeed feedSource) {
            super(feedSource, LayoutFactory.create(bookmarksOnly), listener, null, new ArticlePreviewLayoutManager(context, 0, 0), PreviewMode.Bookmarks, false, null, null);
            this.bookmarksOnly = bookmarksOnly;
            prefetchThreshold = -1;
            // refresh() runs in the constructor after the flag and threshold are set, so the
            // adapter starts filling as soon as it exists.
            refresh();
        }

        @Override
        public List<AdapterItem> applyLayoutFlags(List<AdapterItem> result) {
            Intrinsics.checkNotNullParameter(result, "result");
            if (bookmarksOnly) {
                for (AdapterItem item : result) {
                    item.setSpanSize(1);
                }
                return result;
            } else {
                List<AdapterItem> list = super.applyLayoutFlags(result);
                Intrinsics.checkNotNullExpressionValue(list, "super.setSpans(result)");
                return list;
            }
        }
    }

    /**
     * Static accessor used by the listeners and observers in this package. The Kotlin helper
     * always throws when model is unset, so the following throw only ends that path for Java.
     */
    public static final CollectionViewModelContract getModel(CollectionController controller) {
        CollectionViewModelContract collectionViewModelContract = controller.model;
        if (collectionViewModelContract == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }

        return collectionViewModelContract;
    }

    public CollectionController(Bundle args) {
        super(args);
        // The controller's constructor runs once, so the large-screen check is made only at that
        // point.
        this.multiColumn = Dimens.isLargeScreen();
    }

    // Rebinds the item of the given article, or all items when no article is given.
    public static final void refreshItem(CollectionController controller, Article article) {
        FeedAdapter adapter = controller.adapter;
        if (adapter != null) {
            if (article != null) {
                // indexInSource gives the row for the article; a negative result or one at or past
                // the item count ends the call with nothing redrawn, e.g. position 5 with 5 items.
                int position = adapter.indexInSource(article);
                int itemCount = adapter.getItemCount();
                if (position < 0 || itemCount <= position) {
                    return;
                }
                RecyclerView recyclerView = controller.recyclerView;
                // No holder comes back when the row is not laid out or the list is gone; then the
                // row is redrawn through notifyItemChanged instead.
                RecyclerView.ViewHolder viewHolder = recyclerView != null ? recyclerView.findViewHolderForAdapterPosition(position) : null;
                if (viewHolder instanceof ParallaxCardViewHolder) {
                    // A parallax card already on screen is rebound in place on its existing holder
                    // rather than through a change notification.
                    adapter.onBindViewHolder((ParallaxCardViewHolder) viewHolder, position);
                } else {
                    adapter.notifyItemChanged(position);
                }
            } else if (adapter.getItemCount() > 0) {
                // With no article every row is marked changed, e.g. range 0..9 for 10 items; an
                // empty adapter is left alone.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        }
    }

    /**
     * This and the listener callbacks down to onToolbarVisibilityChanged have empty bodies, so the
     * list ignores those events.
     */
    @Override
    public void onPageLoaded() {
    }

    @Override
    public void onSettingsRequested() {
    }

    @Override
    public void onArticleAction(Article article, ArticleVotes votes) {
    }

    @Override
    public void onBlockMenuClick(ArticleBlock menu, View view) {
    }

    @Override
    public void onArticleSelected(Article article) {
    }

    @Override
    public void onArticleClick(Article article, View view) {
    }

    @Override
    public void onBlockLoaded() {
    }

    @Override
    public void onCollectionPicked(Category category) {
    }

    @Override
    public void onRefreshRequested() {
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void setLastArticleDisplayed(FlowBlockListView view, Article article) {
    }

    @Override
    public void onErrorMessage(String message) {
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onCollectionsLoaded(String cid, List<Collection> collections, Collection activeCollection) {
    }

    @Override
    public void onIssueUpdated(Opinion opinion) {
    }

    @Override
    public void onArticleShare(Article article, String str) {

    }

    @Override
    public void onArticleBookmarked(Article article) {

    }

    @Override
    public void onSectionSelected(HomeFeedSection section) {

    }

    @Override
    public void onToolbarVisibilityChanged(boolean visible) {
    }


    @Override
    public void openNewspaper(NewspaperInfo issue, boolean isInNewTask) {
        // Builds a request for the issue. isInNewTask sets newTask, clearTop is always set, and
        // the request is run against this controller's activity.
        RequestBuilder.Builder builder = new RequestBuilder.Builder(issue);
        builder.newTask = isInNewTask;
        builder.clearTop = true;
        RequestExecutor.execute(this.getActivityAsBase(), builder, null);
    }

    /** The list's own names for the flow's callbacks. */
    @Override
    public void onArticleOptionsClick(Article article, View view) {
        // Forwards to onArticleClick, whose body here is empty.
        onArticleClick(article, view);
    }

    @Override
    public void onTitleEdited(String title) {
        // Forwards the edited title to onErrorMessage, which is empty in this controller.
        onErrorMessage(title);
    }

    @Override
    public void onNewspaperChanged(NewspaperInfo issue, boolean isInNewTask) {
        // A changed newspaper is opened the same way as openNewspaper, with the caller's task
        // flag.
        openNewspaper(issue, isInNewTask);
    }

    @Override
    public void onDataChanged() {
        // Any data change pops the page stack back to its root on the activity's root router.
        this.getPageController().popToRoot(this.getActivityAsMain().getRootRouter(), null);
    }

    @Override
    public void onArticleChanged(Article article, ArticleImage image) {
        // The reader gets feedSource, so it can move through the same feed. The callback asks the
        // adapter for one more item and does nothing while the adapter is still null.
        this.getPageController().openArticleReader(this.getActivityAsMain().getRootRouter(), article, image, this.feedSource, null, null, new Runnable() {
            @Override
            public final void run() {
                FeedAdapter adapter = CollectionController.this.adapter;
                if (adapter != null) {
                    adapter.appendNewItems(1);
                }
            }
        });
    }

    @Override
    public void onArticleToolsClick(Article article, View view) {
        // Saving needs a current service that ArticleSaver supports; with no service, or one it
        // does not support, the sign-in page opens instead.
        Service locator = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        if (locator != null && ArticleSaver.isSupported(locator)) {
            // With a supported service but a null article, nothing happens.
            if (article != null) {
                // A no-argument Kotlin function handed to ArticleSaver.save; invoking it redraws
                // the article's row and returns Unit.
                final class LoadItemAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                    @Override
                    public Object invoke() {
                        CollectionController.refreshItem(CollectionController.this, article);
                        return kotlin.Unit.INSTANCE;
                    }

                    public LoadItemAction(Service locator) {
                        super(0);
                    }
                }

                // The item is redrawn from the action passed in, on completion and on error, so
                // its saved state is repainted in every outcome. An error also shows a short toast.
                ArticleSaver.save(locator, article, new LoadItemAction(locator)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
                    @Override
                    public final void run() {
                        CollectionController.refreshItem(CollectionController.this, article);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object obj) {
                        Throwable it = (Throwable) obj;
                        CollectionController.refreshItem(CollectionController.this, article);
                        // The toast uses the application context, so it does not depend on this
                        // controller's view still being attached.
                        Toast.makeText(CollectionController.this.getApplicationContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            // The sign-in page is opened on the root router with both flags false and no extra
            // argument.
            this.getPageController().openSignIn(this.getActivityAsMain().getRootRouter(), false, false, null);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes go only to the base class.
        if (requestCode == this.requestCode) {
            // Each extra is read only when an intent came back; a missing intent leaves all three
            // values null.
            String cid = data != null ? data.getStringExtra("COLLECTIONS_CID") : null;
            Collection collection = data != null ? (Collection) data.getParcelableExtra("SELECTED_COLLECTION") : null;
            String profileId = data != null ? data.getStringExtra("SELECTED_COLLECTION_PROFILE_ID") : null;
            // A collection and a profile id must both be present. cid may be null and is passed on
            // as is, and the collection opens on the dialog router.
            if (collection != null && profileId != null) {
                this.getPageController().openCollection(this.getDialogRouter(), cid, collection, profileId);
            }
        }
    }

    @Override
    public void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onAttach(view);
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        // Each time the view attaches, the HOME navigation button is marked selected.
        serviceLocator.navigationHelper.selectButton(this, NavigationController.NavigationButton.HOME);
    }

    // Hides the toolbar while scrolling down and tints its background by the scroll progress.
    public static final class ToolbarScrollListener extends RecyclerView.OnScrollListener {
        public final Toolbar toolbar;

        public ToolbarScrollListener(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView recyclerView2 = recyclerView;
            Intrinsics.checkNotNullParameter(recyclerView2, "recyclerView");
            float toolbarHeight = (float) this.toolbar.getHeight();
            // Scrolling down moves the toolbar up by the same distance with no limit here, e.g.
            // translation 0 with dy 30 gives -30.
            if (dy > 0) {
                this.toolbar.setTranslationY(this.toolbar.getTranslationY() - (float) dy);
            } else {
                // On an upward scroll the toolbar is first clamped to one height above its place.
                // For example, height 56 and translation -200 become -56, so it starts showing
                // after 56 px of upward scroll.
                if (Math.abs(this.toolbar.getTranslationY()) > toolbarHeight) {
                    this.toolbar.setTranslationY(-toolbarHeight);
                }

                // It then moves down by the scrolled distance but never past 0. For example, -56
                // with dy -20 gives -36, and dy -80 gives 0; dy 0 leaves it where it is.
                if (this.toolbar.getTranslationY() < (float) 0) {
                    this.toolbar.setTranslationY(Math.min(this.toolbar.getTranslationY() - (float) dy, (float) 0));
                }
            }

            // At the top of the list, where it cannot scroll up, the progress is 0, so the toolbar
            // has its plain colour. Otherwise the progress comes from the scroll position measured
            // against the toolbar height.
            float progress = recyclerView2.canScrollVertically(-1) ? RecyclerViewUtils.computeProgress(recyclerView2, this.toolbar.getHeight()) : 0;
            Context context = recyclerView2.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "recyclerView.context");
            int fromBgColor = ViewUtils.getColorCompat(context, R.color.toolbar_bg);
            int toBgColor = ViewUtils.getColorCompat(context, R.color.toolbar_bg_scrolled);
            // Blends between the two toolbar colours by progress; a progress of 0 gives toolbar_bg
            // exactly.
            Integer result = com.google.android.material.animation.ArgbEvaluatorCompat.getInstance().evaluate(progress, Integer.valueOf(fromBgColor), Integer.valueOf(toBgColor));
            Intrinsics.checkNotNullExpressionValue(result, "ArgbEvaluatorCompat.getI\u2026, fromBgColor, toBgColor)");
            int color = result;
            this.toolbar.setBackgroundColor(color);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");
        // The view needs an attached activity; checkNotNull throws when there is no application to
        // give the factory.
        Activity activity = this.getActivity();
        final Application app = activity != null ? activity.getApplication() : null;
        Intrinsics.checkNotNull(app);
        // The factory builds a CollectionViewModel from the application and this controller's
        // args, whatever model class is requested.
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(app) {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                Bundle args = CollectionController.this.getArgs();
                Intrinsics.checkNotNullExpressionValue(args, "args");
                return (T) new CollectionViewModel(app, args);
            }
        };
        ViewModelStore viewModelStore = this.getViewModelStore();
        // getCanonicalName is null only for local or anonymous classes, which leads to the
        // exception in the else branch.
        String canonicalName = CollectionViewModel.class.getCanonicalName();
        if (canonicalName != null) {
            // Same lookup as ViewModelProvider.get: reuse the stored model or create and store a new one.
            String key = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            // The store belongs to this controller, so a model kept there is reused instead of
            // rebuilt when the view is created again.
            ViewModel viewModel = new ViewModelProvider(viewModelStore, factory).get(key, CollectionViewModel.class);

            Intrinsics.checkNotNullExpressionValue(viewModel, "provider.get(T::class.java)");
            this.model = (CollectionViewModelContract) viewModel;
            // Inflated without attaching to the container; the caller adds the returned view.
            View view = inflater.inflate(R.layout.viewcontroller_collection, container, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            this.toolbar = (Toolbar) view.findViewById(R.id.collection_toolbar);
            this.loadingStatusView = (LoadingStatusView) view.findViewById(R.id.collection_loading_status_view);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.collection_recycler_view);
            Toolbar toolbarView = this.toolbar;
            Intrinsics.checkNotNull(toolbarView);
            View child = toolbarView.findViewById(R.id.toolbar_title);
            Intrinsics.checkNotNullExpressionValue(child, "toolbar.findViewById<TextView>(R.id.toolbar_title)");
            ((TextView) child).setText(getModel(this).getCollection().name);
            child = toolbarView.findViewById(R.id.toolbar_title);
            Intrinsics.checkNotNullExpressionValue(child, "toolbar.findViewById<TextView>(R.id.toolbar_title)");
            // The text title shows only when the user is not signed in, and the collection logo
            // below only when they are, so exactly one of the two is visible.
            child.setVisibility(!getModel(this).isSignedIn() ? View.VISIBLE : View.GONE);
            child = toolbarView.findViewById(R.id.collection_logo);
            Intrinsics.checkNotNullExpressionValue(child, "toolbar.findViewById<Ima\u2026ew>(R.id.collection_logo)");
            child.setVisibility(!getModel(this).isSignedIn() ? View.GONE : View.VISIBLE);
            toolbarView.findViewById(R.id.collection_back).setOnClickListener(new BackClickListener(this));
            LoadingStatusView statusView = this.loadingStatusView;
            // Retry is wired only when the status view and its button both exist; a click reloads
            // through the model.
            if (statusView != null) {
                View button = statusView.getButton();
                if (button != null) {
                    button.setOnClickListener(new RetryClickListener(this));
                }
            }

            toolbarView = this.toolbar;
            if (toolbarView != null) {
                // The menu icon opens the collection picker; MenuVisibilityObserver shows or hides
                // it later.
                ImageView menuView = (ImageView) toolbarView.findViewById(R.id.collection_menu);
                if (menuView != null) {
                    menuView.setOnClickListener(new MenuClickListener(this));
                }
            }

            // All three observers use the view's lifecycle owner, so LiveData stops calling them
            // once the view is destroyed. The profile id stream drives the list, the collections
            // stream the menu icon, and the catalog stream the masthead title.
            getModel(this).getProfileIdLiveData().observe(this.getViewLifecycleOwner(), new ItemsObserver<>(this));
            getModel(this).getCollectionsLiveData().observe(this.getViewLifecycleOwner(), new MenuVisibilityObserver<>(this));
            getModel(this).getCatalogLiveData().observe(this.getViewLifecycleOwner(), new TitleObserver<>(this));
            // EmptyJsonAction events redraw their article's row on the main thread; an event with
            // a null article redraws every row. The subscription goes into the controller's
            // subscription container.
            this.getSubscription().add(EventBus.instance.listen(EmptyJsonAction.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object obj) {
                    EmptyJsonAction event = (EmptyJsonAction) obj;
                    CollectionController.refreshItem(CollectionController.this, event.article);
                }
            }));
            return view;
        } else {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }

    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        // Only the view references are dropped here. The adapter, feed and model stay, so
        // ItemsObserver reuses them when the view is created again.
        this.recyclerView = null;
        this.loadingStatusView = null;
        this.toolbar = null;
    }

    @Override
    public void onNavigateUp() {
        RecyclerView list = this.recyclerView;
        if (list != null) {
            // Beyond five list heights of scrolling, the list jumps to the top; otherwise it
            // scrolls there smoothly. For example, with height 1000, an offset of 6000 jumps and
            // 4000 scrolls.
            if (list.computeVerticalScrollOffset() > 5 * list.getHeight()) {
                list.scrollToPosition(0);
            } else {
                list.smoothScrollToPosition(0);
            }
        }
    }
}
