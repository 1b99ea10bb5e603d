/*
 * Keeps a stack of full-size reading screens in a CoordinatorLayout, such as feed blocks (home
 * feed, search results, opinions, profile, bookmarks, similar articles, issue text) and article
 * pagers, and treats the last child as the top. setup picks the starting screen from the mode. The
 * FlowBlockListener it builds and the ArticleActionsController.Listener built in initView turn
 * clicks inside those screens into pushes onto this stack, popups, PageController screens or
 * activity launches. popTopView slides the top child away and removeView destroys it, while
 * updateFlowState and setFlowActive keep the outer FlowListener and each block's reading tracker
 * in step with the new top. The hiding and showing flags keep the fade in and fade out of the
 * whole flow from overlapping, and onActivityResult routes activity results by request code.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import events.AccountChangedEvent;
import analytics.AnalyticsTracker;
import app.articles.interstitial.ArticlesViewModel;
import app.bookmark.edit.ArticleDialogHost;
import app.handlers.IdleTimeoutActivity;
import logging.ErrorLogger;
import bookmarks.CollectionKey;
import catalog.CatalogFilters;
import catalog.Category;
import commentsui.CommentsLoadedConsumer;
import deviceid.AppConfig;
import deviceid.UserSettings;
import app.reading2.Article;
import app.reading2.ArticleImage;
import app.reading2.ArticleSet;
import app.reading2.Page;
import app.reading2.Issue;
import app.core.NetworkUtils;
import coreutil.ProfileReloadConsumer;
import app.core.StorageUtils;
import ads.AdFramework;
import util.Dimens;
import app.di2.AdFrameworkFactory;
import app.di2.MainComponent;
import app.di2.ServiceLocator;
import ep.odyssey.PdfDocumentProvider;
import bus.EventBus;
import app.collections.ui.FeedAdapter;
import app.homefeed.BaseHomeFeed;
import feeds.CollectionFeed;
import app.homefeed.EmptyFeed;
import feeds.IssueFeed;
import app.homefeed.OpinionFeed;
import app.homefeed.ProfileFeed;
import app.homefeed.SearchFeed;
import feeds.SimilarArticlesFeed;
import app.articleview.ActivityResultHandler;
import flowapi.SmartFlowArgs;
import flowapi.SmartFlowView;
import app.feed.callbacks.PageSliderClickListener;
import flowcallbacks.ProfileSettingsClickListener;
import app.feed.callbacks.ReadingFlowListener;
import app.feed.callbacks.FlowBlockListener;
import app.feed.callbacks.HeaderLayoutListener;
import app.feed.callbacks.TitleClickListener;
import app.article.CommentsListener;
import flowviews.OpenPageCallback;
import app.article.PelriDorEnabledFilter;
import app.article.TranslatedArticleView;
import app.catalog.HomefeedApi;
import homefeedapi.TokenResponseMapper;
import homefeedui.HomeFeedTokenConsumer;
import model.ImageServer;
import issueinfo.IssueDetailsConsumer;
import requests.RequestExecutor;
import requests.RequestBuilder;
import app.ads.adapter.DispatchHolder;
import navigation.PageController;
import opinion.AddOpinionClickListener;
import opinion.Opinion;
import opinion.OpinionCloseListener;
import opinion.OpinionDismissHandler;
import prefs.PreferenceUtils;
import articlepreview.ArticlePreviewLayoutManager;
import events.EventTypes;
import routing.ArticleOrigin;
import io.reactivex.rxjava3.internal.functions.Functions;
import app.tasks2.ServiceHelper;
import qi.CommentItem;
import qi.ArticleVotes;
import app.events.FormatUtils;
import textutil.IssueTocListener;
import toast.ToastHelper;
import app.reading.ReadingTracker;
import actions.ActionEvents;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwner;

import com.bluelinelabs.conductor.Router;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.opinion.CreateOpinionView;
import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentViewFlow;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddOpinionView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.BookmarksView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.DataProviderView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.HomeFeedView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.IssueTextView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.OpinionView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.ProfileView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.SearchResultsView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.pelridor.ArticleHtmlWebViewRoot;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.evsanor.pressreader.android.search.SearchView;
import com.evsanor.pressreader.android.view.model.UserInfo;
import com.thanthi.dtnext.dtnextapplication.R;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

/**
 * As a SmartFlowView it is driven from outside through setup, showArticle, the pop and show
 * methods and onActivityResult; its onStopUi, onResumeUi and onPauseUi callbacks do nothing here.
 */
public class NativePelriDor extends CoordinatorLayout implements SmartFlowView {

    /**
     * Set to zero by the static initializer below; the listener callbacks copy it into a local
     * before acting.
     */
    public static final int NO_FLAGS;
    /** The mode a flow opens in when none is given. */
    public static final int DEFAULT_MODE = 0;

    /**
     * Preview layout manager taken from the main component in initView; the layout change listener
     * feeds it the flow's width and height, and each feed block created here receives this
     * instance in its constructor.
     */
    public ArticlePreviewLayoutManager sizeObserver;
    /**
     * Outer flow listener set through setListener. closeFlowAnimated, popTopView, showFlowAnimated
     * and updateFlowState check it for null, but the bookmark, comments, menu, toolbar and
     * openInPage callbacks call it directly, so it must be set before those actions can fire.
     */
    public ArticleHtmlWebViewRoot.FlowListener listener;
    public SearchView searchView;
    /**
     * Article last opened by showArticle or reported by updateLastArticle for the top view;
     * getArticle returns it and closeFlowAnimated passes it to onClose when it is given no
     * article.
     */
    public Article currentArticle;
    /**
     * Each is true only while the matching fade runs; closeFlowAnimated and showFlowAnimated both
     * return early while either is set, so one transition runs at a time.
     */
    public boolean hiding, showing;
    /**
     * Set through setPdfController and handed to every feed block and article pager built here, so
     * it should be set before the first screen is pushed.
     */
    public PdfDocumentProvider pdfController;
    /**
     * Read by openArticleWithTranslation and openArticleInFlow to choose between a separate
     * details screen, the replica-only main screen and the views inside this flow.
     */
    public AppConfig appSettings;

    public LifecycleOwner lifecycleOwner;

    /**
     * View model given in setup; showArticle hands it the adapter of the feed the article came
     * from so the article pager can page through that feed.
     */
    public ArticlesViewModel feedRepository;
    /**
     * Ad framework built once in initView and passed to each ArticlesView that showArticle
     * creates.
     */
    public AdFramework listDataSource;
    /**
     * Stands in when no feed block is stacked: showArticle pages through it and
     * openArticleWithTranslation takes its source as the home feed.
     */
    public FeedAdapter fallbackAdapter;

    /**
     * Router given in setup; section and top article screens open on it, and onCatalogSection
     * falls back to the activity's router when it is null.
     */
    public Router dialogRouter;
    /**
     * Built in setup and passed into every feed block constructed here, so setup must run before
     * any feed block is pushed or the blocks receive null.
     */
    public ReadingFlowListener blockListener;

    /**
     * Holds the account change subscription made by showProfileFor; that method clears it on each
     * call and destroy disposes it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Target file for the camera capture started by onTakePhoto; onActivityResult reads the
     * picture from it and destroy deletes the file.
     */
    public Uri photoUri;
    /**
     * When true, backing out of the last remaining screen tells the listener to exit; when false
     * the same back press only clears a pending search query.
     */
    public boolean exitEnabled = true;
    /**
     * Passed into each ArticlesView that showArticle creates.
     */
    public boolean readerMode = false;
    /**
     * Issue the flow was opened for in PelriDor mode; setup derives the service from its service
     * name and showArticle builds the issue text view from it.
     */
    public LibraryItem myLibraryItem;
    /**
     * Disposed together with disposables when the flow is destroyed.
     */
    public CompositeDisposable pendingDisposables = new CompositeDisposable();

    /**
     * Account service used to build opinion, search, profile, bookmark and collection feeds;
     * change it only through setService so articleController keeps the same value.
     */
    public Service service;

    /**
     * Created in initView, before setup writes libraryItem and service into it; it owns the
     * article popups and the handler that gets activity results first.
     */
    public ArticleActionsController articleController;

    static {
        NO_FLAGS = 0;
    }

    /**
     * Each constructor passes the context through themedContext before the superclass sees it and
     * then runs initView, so views inflated later inherit the chosen theme and the controller
     * exists from the start.
     */
    public NativePelriDor(final Context context, AttributeSet attrs) {
        super(themedContext(context), attrs);

        initView();
    }

    public NativePelriDor(final Context context) {
        super(themedContext(context));
        initView();
    }

    // Wraps the context into the dark action bar theme when the configuration asks for it
    private static Context themedContext(Context context) {
        Context themedContext = context;
        if (ServiceLocator.getInstance().getAppConfiguration().pelriDor.darkTheme) {
            themedContext = new ContextThemeWrapper(context, R.style.Theme_Pressreader_Light_DarkActionBar);
        }
        return themedContext;
    }

    public NativePelriDor(final Context context, AttributeSet attrs, int defStyle) {
        super(themedContext(context), attrs, defStyle);

        initView();
    }

    /**
     * The static accessors let anonymous listeners reach the private getters of a given flow
     * instance.
     */
    public static PageController pageControllerOf(NativePelriDor flow) {
        return flow.getPageController();
    }

    public static FlowBlockListView lastFlowBlockListViewOf(NativePelriDor flow) {
        return flow.getLastFlowBlockListView();
    }

    public static View lastChildOf(NativePelriDor flow) {
        return flow.getLastChild();
    }

    @Override
    public void onStopUi() {
    }

    @Override
    public void onResumeUi() {

    }

    @Override
    public void onPauseUi() {
    }

    @Override
    public ImageServer getImageServer() {
        return null;
    }

    public void setMyLibraryClickFinish(boolean clickFinish) {

    }

    /**
     * Looks the router up from the context on each call, independent of the dialogRouter field
     * from setup; sign-in and profile setup open on this one.
     */
    private Router getDialogRouter() {
        return PageController.getDialogRouter(getContext());
    }

    /**
     * The last child is the top of the stack; with no children this returns null, and every caller
     * must handle that.
     */
    private View getLastChild() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    /**
     * Walks down from the top and returns the highest feed block, skipping article pagers, comment
     * views and opinion dialogs stacked above it; null when the stack holds none.
     */
    private FlowBlockListView getLastFlowBlockListView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof FlowBlockListView) {
                return (FlowBlockListView) child;
            }
        }
        return null;
    }

    private PageController getPageController() {
        return ServiceLocator.getInstance().getPageController();
    }

    /**
     * Same walk as getLastFlowBlockListView: the highest feed block even when a pager covers it,
     * which lets showArticle and openArticleWithTranslation reach the feed the article was opened
     * from.
     */
    private FlowBlockListView getTopFeedView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof FlowBlockListView) {
                return (FlowBlockListView) child;
            }
        }
        return null;
    }

    /**
     * Writes the item into the controller too, so both read the same issue; args must be non-null.
     */
    private void setMyLibraryItem(SmartFlowArgs data) {
        myLibraryItem = data.libraryItem;
        articleController.libraryItem = myLibraryItem;
    }

    /**
     * Both this field and the controller's copy change together here.
     */
    private void setService(Service service) {
        this.service = service;
        articleController.service = service;
    }

    /**
     * Needs a HomeFeedView as the top child; setup pushes one just before calling this in TopNews
     * mode. The title argument does not change what is requested.
     */
    public void loadHomeFeed(final String title, boolean reload) {
        final View child = getLastChild();
        if (!(child instanceof HomeFeedView)) {
            Objects.requireNonNull(ServiceLocator.getInstance());
            throw null;
        }
        HomeFeedView homeFeedView = (HomeFeedView) child;
        CompositeDisposable feedDisposables = homeFeedView.disposables;
        Object api = HomefeedApi.INSTANCE;
        // The token request is added to the home feed view's own disposables, so destroying that
        // view cancels it; the mapped result reaches HomeFeedTokenConsumer on the main thread and
        // any error is only logged under this class name.
        feedDisposables.add(new ServiceRequest(ServiceHelper.getDefaultService(), "v1/homefeed/token").get()
                .map(TokenResponseMapper.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeFeedTokenConsumer(homeFeedView), new ErrorLogger(NativePelriDor.class.getSimpleName())));
        // With reload the feed is loaded at once with a null argument, right after the token
        // request is started and without waiting for its answer.
        if (reload) {
            homeFeedView.loadFeed(null);
        }
    }

    /**
     * Every screen is pushed through here: the current top is paused, a feed block's search box is
     * wired, the child is sized to fill the flow, and the listener hears the mode of the new
     * stack.
     */
    @Override
    public void addView(View child) {

        // Pauses the reading tracker of the screen about to be covered; popTopView resumes it once
        // the new screen is popped.
        setBlockActive(false);

        if (child instanceof FlowBlockListView) {
            FlowBlockListView blockListView = (FlowBlockListView) child;
            SearchView search = blockListView.getSearchView();
            search.setResetTextOnBack(true);
            search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // A submitted query reuses or pushes the search results block. The submitting
                    // box is then emptied unless its own block is a search results view, which
                    // keeps showing the active query.
                    NativePelriDor.this.showSearch(new DispatchHolder(query, 19));
                    if (!(child instanceof SearchResultsView)) {
                        search.setQuery(null, false);
                    }
                    return true;
                }
            });

            // Only the first feed block's search box is kept; hasSearchQuery and the no-exit
            // branch of popTopView read that one.
            if (searchView == null) {
                searchView = search;
            }
        }

        child.setLayoutParams(new CoordinatorLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(child);

        // Runs after super.addView so the new child is already part of the stack that
        // updateFlowState walks.
        updateFlowState();
    }

    @Override
    public boolean canGoBack() {
        // With one child there is nothing to pop; navigateBack then takes the exit path of
        // popTopView.
        return getChildCount() > 1;
    }

    @Override
    public void navigateBack() {
        // force lets an add-comment view on top consume the back press first, and animateBack
        // slides the top view downward.
        popTopView(true, true);
    }

    @Override
    public void destroy() {
        // Walks from the top and releases each feed block and article details view without
        // detaching them, then disposes both subscription sets and releases the controller.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof FlowBlockListView) {
                ((FlowBlockListView) child).destroy();
            } else if (child instanceof ArticleDetailsView) {
                ((ArticleDetailsView) child).dispose();
            }
        }

        disposables.dispose();
        pendingDisposables.dispose();
        articleController.release();
        // A non-null photoUri means onTakePhoto created a temp file, which is removed here.
        if (photoUri != null) {
            File file = new File(photoUri.getPath());
            file.delete();
        }
    }

    /**
     * Closes the whole flow. The keyboard is hidden first, then the listener hears onClose with
     * the given article, or currentArticle when none is given. With isAnimate the method ends
     * right after that and leaves the flow's visibility unchanged; otherwise the flow fades out
     * over 100 ms, goes GONE at the end, and the listener hears onVisibilityChanged.
     */
    public void closeFlowAnimated(Article afterCloseArticle, boolean isAnimate, boolean animateBack) {

        Activity activity = PageController.getActivity(getContext());
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Checked after the keyboard is hidden, so the keyboard closes even when a running
        // transition makes this call return.
        if (hiding || showing) {
            return;
        }
        // Set before onClose is called, so a close started again from inside the listener returns
        // early.
        hiding = true;
        if (listener != null) {
            listener.onClose(afterCloseArticle == null ? currentArticle : afterCloseArticle, isAnimate, animateBack);
        }
        if (isAnimate) {
            hiding = false;
            return;
        }
        AlphaAnimation va = new AlphaAnimation(1f, 0f);
        va.setDuration(100);
        va.setInterpolator(new LinearInterpolator());
        va.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hiding = false;
                setVisibility(GONE);
                if (listener != null) {
                    listener.onVisibilityChanged();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Drops any running fade in so two alpha animations never run on the flow at once.
        clearAnimation();
        startAnimation(va);
    }

    @Override
    public void popFlow() {
        // Stops the top block's reading tracker rather than pausing it, then closes the flow with
        // a plain fade and no animation flags.
        View topFeedView = getLastChild();
        if (topFeedView instanceof FlowBlockListView) {
            ((FlowBlockListView) topFeedView).readingTracker.stop();
        }
        closeFlowAnimated(null, false, false);
    }

    @Override
    public void popFlowAnimated(boolean isAnimate, boolean animateBack) {
        closeFlowAnimated(null, isAnimate, animateBack);
    }

    @Override
    public void showArticle(final Article article) {
        // The flow becomes visible before anything is pushed; showFlowAnimated does nothing when
        // the flow is already visible.
        showFlowAnimated();

        if (article == null) {

            // A null article in PelriDor mode only makes the flow visible. Other modes build the
            // issue text view from myLibraryItem.
            if (getMode() != PreviewMode.PelriDor) {
                final LibraryItem item = myLibraryItem;
                final IssueTextView issueView = new IssueTextView(this, blockListener, pdfController, sizeObserver);
                addView(issueView);

                issueView.libraryItem = item;

                ArticleSet layout;
                // Radio is enabled only when the item exists, its article set is present and
                // loaded, and the item supports radio; the icon tint follows, white when enabled
                // and grey otherwise.
                boolean isRadioEnabled = item != null
                        && (layout = item.articleSet) != null
                        && layout.isLoaded()
                        && item.isRadioSupported();
                issueView.radioButton.setEnabled(isRadioEnabled);
                issueView.radioButton.getDrawable().setTint(isRadioEnabled ? androidx.core.content.ContextCompat.getColor(issueView.getContext(), R.color.white) : androidx.core.content.ContextCompat.getColor(issueView.getContext(), R.color.grey_15));

                CompositeDisposable issueDisposables = issueView.disposables;
                // From here item is dereferenced without a check, so this branch needs
                // myLibraryItem to be set.
                Single issueRequest = ServiceLocator.getInstance().getIssueProvider().loadIssueDetails(item.getCid())
                        .observeOn(AndroidSchedulers.mainThread());
                IssueDetailsConsumer onSuccess = new IssueDetailsConsumer(issueView, item);
                String logTag = issueView.logTag;
                ErrorLogger onError = new ErrorLogger(logTag);
                // The observer joins the issue view's disposables, so removing that view cancels
                // the issue details request; results reach IssueDetailsConsumer on the main
                // thread.
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                issueRequest.subscribe(observer);
                issueDisposables.add(observer);

                // The table of contents feed uses the issue's own service, looked up by the item's
                // service name, not this flow's service field.
                final Service reviewService = ServiceLocator.getInstance()
                        .getServiceManager()
                        .getService(item.getServiceName());
                final FeedAdapter adapter =
                        issueView.adapter = new FeedAdapter(new IssueFeed(reviewService, item.articleSet),
                                issueView.owner,
                                issueView.flowListener,
                                issueView.pdfController,
                                issueView.previewLayoutManager,
                                true,
                                new IssueTocListener(issueView, item));
                issueView.recyclerView.setAdapter(adapter);

                issueView.setTitle(item.getTitle(), PageSliderClickListener.INSTANCE);
                issueView.tocButton.setVisibility(View.VISIBLE);
                issueView.tocButton.setOnClickListener(TitleClickListener.INSTANCE);

                // The cover is decoded from the local cover file; any failure while decoding shows
                // the placeholder instead, and when the file is missing neither view is touched.
                if (issueView.coverImage != null && issueView.libraryItem.getCoverFile().exists()) {
                    try {
                        issueView.coverImage.setImageBitmap(BitmapFactory.decodeFile(issueView.libraryItem.getCoverFile().getAbsolutePath()));
                        issueView.coverImage.setVisibility(VISIBLE);
                        issueView.coverPlaceholder.setVisibility(GONE);
                    } catch (Throwable t) {
                        issueView.coverImage.setVisibility(GONE);
                        issueView.coverPlaceholder.setVisibility(VISIBLE);
                    }
                }

                // The issue date is formatted with the date_format_1 pattern in the device's
                // default locale.
                String format = issueView.getResources().getString(R.string.date_format_1);
                issueView.issueDate = issueView.libraryItem.getFormattedDate(format, Locale.getDefault());
                if (listener != null) {
                    listener.onIssueOpened();
                }
            }
            return;
        }

        // From here an article pager is pushed; currentArticle is set first so getArticle already
        // reports it.
        currentArticle = article;

        final ArticlesView articleView =
                new ArticlesView(getContext(), lifecycleOwner, feedRepository, listDataSource, readerMode);

        articleView.setNewspaperMode(true);
        // Read before addView, so it is the mode of the screen that was on top when the article
        // was opened, not of the new pager.
        final PreviewMode mode = getMode();
        addView(articleView);

        // Routes actions from inside the pager back into this flow: navigation actions push new
        // screens, onClose, onBack and onDismiss pop the pager, and adding comments or bookmarks
        // is refused with a toast while offline.
        ArticleDetailsView.Listener articleActionListener = new ArticleDetailsView.Listener() {
            @Override
            public void showOpinions(Opinion opinion) {
                NativePelriDor.this.showOpinions(opinion);
            }

            @Override
            public void openProfile(DispatchHolder holder) {
                NativePelriDor.this.openProfile(holder);
            }

            @Override
            public void openArticle(Article a) {
                NativePelriDor.this.showArticle(a);
            }

            @Override
            public void showSimilar(Article a) {
                NativePelriDor.this.showSimilarArticles(a);
            }

            @Override
            public void onSectionSelected(HomeFeedSection newSection) {
                NativePelriDor.this.blockListener.onSectionSelected(newSection);
            }

            @Override
            public void openInFlow(Article a) {
                NativePelriDor.openArticleInFlow(NativePelriDor.this, a, false);
            }

            @Override
            public void onClose() {
                NativePelriDor flow = NativePelriDor.this;
                int flags = NativePelriDor.NO_FLAGS;
                // onClose slides the pager up while onBack and onDismiss slide it down; none of
                // them forces, so an add-comment view on top is not asked to handle back first.
                flow.popTopView(false, false);
            }

            @Override
            public void onLoadingChanged(boolean visible) {
                if (visible) {
                    NativePelriDor.this.articleController.showProgress();
                } else {
                    NativePelriDor.this.articleController.hideProgress();
                }
            }

            @Override
            public void onArticleClicked(Article a, int x, int y, View initialView, boolean createNewspaper) {
                NativePelriDor.this.articleController.onArticleClick(a, x, y, initialView, createNewspaper, false);
            }

            @Override
            public void onBack() {
                NativePelriDor flow = NativePelriDor.this;
                int flags = NativePelriDor.NO_FLAGS;
                flow.popTopView(false, true);
            }

            @Override
            public void onAddComment(AddCommentViewFlow view) {
                // Offline, the add comment view is not pushed and the connection toast appears
                // instead.
                if (!NativePelriDor.checkOfflineError(NativePelriDor.this)) {
                    NativePelriDor.this.addView(view);
                }
            }

            @Override
            public void onDismiss() {
                NativePelriDor.this.popTopView(false, true);
            }

            @Override
            public void onBookmark(Article a) {
                if (!NativePelriDor.checkOfflineError(NativePelriDor.this)) {
                    NativePelriDor.this.listener.onBookmark(a);
                }
            }

            @Override
            public void onOpenInPage(Article a) {
                NativePelriDor.this.articleController.openInPage(a);
            }

            @Override
            public void onOpenPage(Article a) {
                // The page menu opens at the article's page index, or at 0 when the article has no
                // page.
                ActivityResultHandler handler = NativePelriDor.this.articleController.createPopup(a, null);
                Page page = a.page;
                int pageNumber = page != null ? page.index : 0;
                ArticlePopup popup = (ArticlePopup) handler;
                popup.showPageMenu(a, new OpenPageCallback(popup, pageNumber), null);
            }

            @Override
            public void onArticleViewed(Article a) {
            }

        };

        Issue publication = article.publication;
        // The service is found by the name on the publication's library item; without a
        // publication or library item the lookup is made with a null name.
        String serviceName = (publication == null || publication.getLibraryItem() == null) ? null : article.publication.getLibraryItem().getServiceName();
        articleView.setService(ServiceLocator.getInstance().getServiceManager().getService(serviceName));
        articleView.setPdfDocumentController(pdfController);
        if (mode != null) {
            articleView.setMode(mode);
        }
        articleView.setListener(articleActionListener);

        // The adapter comes from the highest feed block rather than the top child, so the pager
        // pages through the feed that listed the article; fallbackAdapter covers a stack with no
        // feed block.
        FlowBlockListView topFeedView = getTopFeedView();
        FeedAdapter adapter = topFeedView != null ? topFeedView.adapter : fallbackAdapter;

        articleView.openArticle(article);

        feedRepository.setFeedAdapter(adapter);

        // If the article is the fourth item of that feed, indexOf gives 3 and the pager jumps
        // straight to page 3.
        int index = adapter.indexOf(article);

        articleView.pager.scrollToIndex(index);
    }

    /**
     * With two or more children the top view slides off and is removed when its animation ends;
     * its tracker pauses and the view beneath resumes. Otherwise, when exitEnabled is set the last
     * view slides away and the listener hears onExit; when it is not, back only clears a pending
     * search query.
     */
    public final void popTopView(boolean force, boolean animateBack) {
        final View topFeedView = getLastChild();
        boolean isRemoved = getChildCount() > 1;

        if (isRemoved) {
            // With force, an add-comment view on top hands back to its comment thread first; when
            // the thread handles it, nothing is popped.
            if (force && topFeedView instanceof AddCommentViewFlow && ((AddCommentViewFlow) topFeedView).commentsThread.handleBack()) {
                return;
            }

            if (animateBack) {
                animateRemoveDown(topFeedView);
            } else {
                animateRemoveUp(topFeedView);
            }

            // Removal waits for the animation to end, so the popped view is still counted and
            // getChildCount() - 2 is the view that becomes the new top; with three children, index
            // 1 is resumed.
            setFlowActive(topFeedView, false);
            setFlowActive(getChildAt(getChildCount() - 2), true);
        } else if (exitEnabled) {
            if (getChildCount() == 1) {
                if (animateBack) {
                    animateRemoveDown(topFeedView);
                } else {
                    animateRemoveUp(topFeedView);
                }
            }

            if (listener != null) {
                listener.onExit();
            }
        } else {
            // With exit disabled, back on the base screen only empties the kept search box when it
            // holds text.
            if (hasSearchQuery()) {
                searchView.setQuery(null, false);
            }
        }
    }

    /**
     * Slides the view down by the flow's full height over 350 ms with an accelerating curve, then
     * removes it in onAnimationEnd, which also destroys it through removeView.
     */
    public final void animateRemoveDown(final View view) {

        final ObjectAnimator verticalFader = ObjectAnimator.ofFloat(view, "alpha", 1.f, 0.f);
        verticalFader.setDuration(350).setInterpolator(new LinearInterpolator());

        final ObjectAnimator va = ObjectAnimator.ofFloat(view, "translationY", 0, getHeight());
        va.setDuration(350).setInterpolator(new AccelerateInterpolator());
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });


        AnimatorSet list = new AnimatorSet();
        list.play(va);
        list.start();
    }

    /**
     * Slides the view up by the flow's full height while fading it from opaque to transparent over
     * the same 350 ms, then removes and destroys it when the slide ends.
     */
    public final void animateRemoveUp(final View view) {

        final ObjectAnimator verticalFader = ObjectAnimator.ofFloat(view, "alpha", 1.f, 0.f);
        verticalFader.setDuration(350).setInterpolator(new LinearInterpolator());

        final ObjectAnimator va = ObjectAnimator.ofFloat(view, "translationY", 0, -getHeight());
        va.setDuration(350).setInterpolator(new AccelerateInterpolator());
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });


        AnimatorSet list = new AnimatorSet();
        list.play(va).with(verticalFader);
        list.start();
    }

    @Override
    public Article getArticle() {
        return currentArticle;
    }

    /**
     * Mode of the highest feed block, ignoring any pager above it; null when no feed block is
     * stacked.
     */
    public PreviewMode getLastFlowBlockMode() {
        FlowBlockListView flowBlockListView = getLastFlowBlockListView();
        return flowBlockListView != null ? flowBlockListView.getMode() : null;
    }

    /**
     * Only the top child counts: when a pager, comment view or other non-feed screen is on top,
     * this returns null.
     */
    @Override
    public PreviewMode getMode() {
        final View topFeedView = getLastChild();
        return topFeedView instanceof FlowBlockListView ? ((FlowBlockListView) topFeedView).getMode() : null;
    }

    @Override
    public void showProfileFor(final String userName, String bookmarkId) {


        // Offline, another user's profile is not opened; a null name or the current user's own id
        // still proceeds.
        if (!NetworkUtils.isNetworkConnected() && userName != null) {
            if (!userName.equals(ServiceLocator.getInstance().getServiceManager().getCurrent().getUserId())) {
                return;
            }
        }

        // Clearing drops the subscription left by a previous call, so no more than one account
        // listener from here is active at a time.
        disposables.clear();
        // Only the own-profile path listens for account changes that pass PelriDorEnabledFilter,
        // so the profile can reload for the new account.
        if (userName == null) {
            disposables.add(EventBus.instance.listen(AccountChangedEvent.class)
                    .filter(PelriDorEnabledFilter.INSTANCE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProfileReloadConsumer(this, userName, bookmarkId)));
        }

        // A profile view already on top whose feed matches the requested user is kept rather than
        // pushing a duplicate.
        final View topFeedView = getLastChild();
        if (topFeedView instanceof ProfileView) {
            if (((ProfileFeed) ((ProfileView) topFeedView).adapter.source).matchesProfile(userName)) {
                return;
            }
        }
        showProfile(userName, bookmarkId);
    }

    @Override
    public void addComment(Article a) {
        // Builds a fresh popup for the article, stores it as the controller's active popup and
        // opens its add comment form with no preset text.
        ArticleActionsController controller = this.articleController;
        ((ArticlePopup) (controller.activePopup = controller.createPopup(a, null))).showAddComment(a, null);
    }

    /**
     * A missing or anonymous service sends the user to sign-in with back command 1; when the
     * result returns with request code 20004 and that command, onActivityResult calls this method
     * again.
     */
    public final void showCreateOpinion() {

        Service currentService = this.service;
        if ((currentService == null) || (currentService.isAnonymous())) {
            showBackCommand(1);
            return;
        }

        CreateOpinionView addOpinionView = new CreateOpinionView(getContext());

        // The flow's messageHandler is handed to the dismiss and close listeners of the opinion
        // view.
        Handler handler = messageHandler;
        AddOpinionView aov = (AddOpinionView) addOpinionView.findViewById(R.id.add_opinion_view);
        aov.handler = new OpinionDismissHandler(addOpinionView, handler, this);
        aov.bind();
        addOpinionView.findViewById(R.id.dialog_back).setOnClickListener(new OpinionCloseListener(addOpinionView, this, handler));
        addOpinionView.findViewById(R.id.create_opinion).setOnClickListener(new AddOpinionClickListener(addOpinionView, aov));

        addView(addOpinionView);
    }

    @Override
    public void showOpinions(final Opinion opinion) {
        // Reuses the top block when it is already an opinion view, otherwise pushes one; either
        // way a new OpinionFeed and adapter replace whatever the block showed before.
        final OpinionView opinionView = getOrCreateFlowBlock(PreviewMode.Opinion);
        Service currentService = this.service;
        opinionView.headerContainer.setBackgroundResource(R.color.transparent);
        opinionView.recyclerView.setPadding(0, 0, 0, 0);
        OpinionFeed feed = new OpinionFeed(opinion, currentService);
        FeedAdapter adapter = opinionView.adapter = new FeedAdapter(feed, opinionView.owner, opinionView.flowListener,
                opinionView.pdfController, opinionView.previewLayoutManager);
        opinionView.recyclerView.setAdapter(adapter);
        showFlowAnimated();
    }

    @Override
    public void openProfile(DispatchHolder holder) {
        // A null holder opens the own profile; otherwise the profile and bookmark ids are read
        // from the JSON object that holder.secondary must hold.
        showProfileFor(holder != null ? ((JSONObject) holder.secondary).optString("profileId") : null,
                holder != null ? ((JSONObject) holder.secondary).optString("bookmarkId") : null);
    }

    @Override
    public void showSearch(final DispatchHolder holder) {
        // Reuses or pushes a search results block, puts the query in its box, and binds a fresh
        // SearchFeed for the current service; the block's search field is also set to stay
        // expanded.
        final SearchResultsView view = getOrCreateFlowBlock(PreviewMode.Search);
        Service currentService = this.service;
        view.searchInput.setQuery(holder.getQuery(), false);
        FeedAdapter adapter = view.adapter = new FeedAdapter(new SearchFeed(currentService, holder), view.owner,
                view.flowListener, view.pdfController, view.previewLayoutManager, true, null);
        view.recyclerView.setAdapter(adapter);
        view.setTitle(view.getContext().getString(R.string.search_results), null);
        view.searchInput.setIconifiedByDefault(false);
        showFlowAnimated();

        // The search is reported to analytics with the ForYou scope, but only when an activity is
        // found for the context.
        Activity activity = PageController.getActivity(getContext());
        if (activity != null) {
            ServiceLocator serviceLocator = ServiceLocator.getInstance();

            serviceLocator.analyticsTracker.trackSearch(activity, holder.getQuery(), AnalyticsTracker.SearchScope.ForYou);
        }
    }

    /**
     * Returns the top child when it is a feed block already in the requested mode, so repeated
     * searches or opinion views refresh in place instead of stacking. Otherwise a new block is
     * built and pushed; only the Opinion and Search modes have a branch here.
     */
    public final <T extends FlowBlockListView> T getOrCreateFlowBlock(PreviewMode mode) {

        T flowBlockListView = null;

        final View topFeedView = getLastChild();
        if (topFeedView instanceof FlowBlockListView) {
            // The cast is unchecked, so callers must ask for the view type that matches the mode,
            // such as SearchResultsView for PreviewMode.Search.
            flowBlockListView = (T) topFeedView;
            if (flowBlockListView.getMode() == mode) {
                return flowBlockListView;
            }
        }

        switch (mode) {
            case Opinion:
                flowBlockListView = (T) new OpinionView(this, blockListener, pdfController, sizeObserver);
                break;
            case Search:
                flowBlockListView = (T) new SearchResultsView(this, blockListener, pdfController, sizeObserver);
                break;
            default:
                flowBlockListView = null;
                break;
        }
        addView(flowBlockListView);
        return flowBlockListView;
    }

    /** The screens' name for setup. */
    public void initialize(PreviewMode mode, ViewGroup container, SmartFlowArgs args,
            LifecycleOwner lifecycleOwner, ArticlesViewModel feedRepository, Router dialogRouter) {
        setup(mode, container, args, lifecycleOwner, feedRepository, dialogRouter);
    }

    /** Opens the article in the reader: the flow shows it. */
    public void openArticleReader(Article article) {
        showArticle(article);
    }

    /**
     * Stores the router, view model and lifecycle owner, builds the block listener, then opens the
     * starting screen for the mode and chooses the service. Modes other than PelriDor, TopNews and
     * Bookmarks push no screen here.
     */
    @Override
    public void setup(PreviewMode mode, ViewGroup container, SmartFlowArgs args,
            LifecycleOwner lifecycleOwner, ArticlesViewModel feedRepository, Router dialogRouter) {
        this.dialogRouter = dialogRouter;
        this.feedRepository = feedRepository;
        this.lifecycleOwner = lifecycleOwner;
        // Receives actions from every feed block built with it; most push a new screen onto this
        // stack or hand off to the controller, PageController or another activity.
        blockListener = new FlowBlockListener() {
            @Override
            public void onCreateOpinion() {
                NativePelriDor flow = NativePelriDor.this;
                int flags = NativePelriDor.NO_FLAGS;
                flow.showCreateOpinion();
            }

            @Override
            public void onShowComments(Article a, ArticleVotes voteData) {
                // Offline, comments are not opened and the connection toast is shown instead.
                if (!NativePelriDor.checkOfflineError(NativePelriDor.this)) {
                    NativePelriDor.this.listener.onShowComments(a, voteData);
                }
            }

            @Override
            public void onMenuRequested() {
                NativePelriDor.this.listener.onMenuRequested();
            }

            @Override
            public void onTakePhoto() {
                NativePelriDor flow = NativePelriDor.this;
                // photoUri is reset first, so a failed temp file creation cannot leave a stale
                // path from an earlier capture. Without a file the camera is not started.
                flow.photoUri = null;
                try {
                    // The temp file gets a cover prefix and a jpg suffix in the app's temp
                    // directory; any failure to create it is only printed, and the null check
                    // below then stops the capture.
                    flow.photoUri = Uri.fromFile(File.createTempFile("cover", ".jpg", StorageUtils.getDirectory("temp")));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                if (flow.photoUri == null) {
                    Toast.makeText(flow.getContext(), R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("output", flow.photoUri);
                intent.putExtra("return-data", true);
                try {
                    // The camera is told to write into photoUri through the output extra; request
                    // code 10003 is matched in onActivityResult, which reads the picture back. Any
                    // failure to start the camera only shows a toast.
                    PageController.getActivity(flow.getContext()).startActivityForResult(intent, 10003);
                } catch (Throwable t) {
                    Toast.makeText(flow.getContext(), R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onToolbarToggled(boolean visible) {
                NativePelriDor.this.listener.onToolbarToggled(visible);
            }

            @Override
            public void onCommentMenu(CommentItem comment, View view) {
                NativePelriDor.this.articleController.showCommentMenu(comment, view, 0, 0);
            }

            @Override
            public void onAddComment(Article a, String text) {
                ArticleActionsController controller = NativePelriDor.this.articleController;
                ((ArticlePopup) (controller.activePopup = controller.createPopup(a, null))).showAddComment(a, text);
            }

            @Override
            public void onCatalogSection(Category section) {
                // The filter counts as having criteria when it names a category, a country or a
                // language; showCatalog receives this flag and its negation.
                NewspaperFilter filter = CatalogFilters.create(section, NewspaperFilter.SortType.Rate);
                boolean hasCriteria;
                if (filter.category == null && filter.countries.isEmpty() && filter.languages.isEmpty()) {
                    hasCriteria = false;
                } else {
                    hasCriteria = true;
                }
                NativePelriDor flow = NativePelriDor.this;
                Router router = flow.dialogRouter;
                // Without a dialog router from setup the activity's router is used, and with
                // neither the catalog is not shown.
                if (router == null) {
                    router = PageController.getRouter(flow.getContext());
                }
                if (router != null) {
                    NativePelriDor.pageControllerOf(NativePelriDor.this).showCatalog(router, filter, hasCriteria, !hasCriteria);
                }
            }

            @Override
            public void onPickPhoto() {
                ViewGroup group = NativePelriDor.this;
                int flags = NativePelriDor.NO_FLAGS;
                Objects.requireNonNull(group);
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.PICK");
                intent.putExtra("return-data", true);
                try {
                    // Request code 10002 comes back to onActivityResult, which sets the picked
                    // image as the avatar of a profile view on top; a missing gallery app or
                    // activity shows a toast.
                    PageController.getActivity(group.getContext()).startActivityForResult(intent, 10002);
                } catch (ActivityNotFoundException | NullPointerException e) {
                    Toast.makeText(group.getContext(), R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onOpenIssue(NewspaperInfo info, boolean autoOpen) {
                // The issue opens as a virtual issue through RequestExecutor; the activity is cast
                // to IdleTimeoutActivity, so this must run inside one.
                IdleTimeoutActivity activity = (IdleTimeoutActivity) PageController.getActivity(NativePelriDor.this.getContext());
                RequestBuilder.Builder request = new RequestBuilder.Builder(info);
                request.autoOpen = autoOpen;
                request.virtualIssue = true;
                RequestExecutor.open(activity, request, null);
            }

            @Override
            public void onShowOpinions(Opinion opinion) {
                NativePelriDor.this.showOpinions(opinion);
            }

            @Override
            public void onShowMain() {
                NativePelriDor.pageControllerOf(NativePelriDor.this).showMain(NativePelriDor.this.getContext());
            }

            @Override
            public void onShowSimilar(Article a) {
                NativePelriDor.this.showSimilarArticles(a);
            }

            @Override
            public void onArticleClick(Article a, View view) {
                NativePelriDor.this.articleController.onArticleClick(a, 0, 0, view, false, false);
            }

            @Override
            public void onSectionSelected(HomeFeedSection section) {
                // The section type picks the target: 0 opens top articles as topnews, 4 opens them
                // as readerschoice, 6 opens the section screen on the dialog router, and 7 pushes
                // a bookmark collection into this flow. Any other type does nothing.
                int type = section.type;
                if (type != 0) {
                    if (type != 4) {
                        if (type != 6) {
                            if (type == 7) {
                                // The collection key is the number after the first underscore, so
                                // an id of x_42 gives key 42; an id without an underscore or with
                                // a non-numeric second part throws.
                                String[] parts = section.id.split("_");
                                CollectionFeed feed = new CollectionFeed(NativePelriDor.this.service,
                                        new CollectionKey(Long.parseLong(parts[1]), section.title));
                                NativePelriDor flow;
                                BookmarksView view = new BookmarksView(flow = NativePelriDor.this, flow.blockListener,
                                        flow.pdfController, flow.sizeObserver);
                                NativePelriDor.this.addView(view);
                                view.adapter = view.createAdapter(feed);
                                // A compact header takes the title in its header line and is
                                // refreshed; otherwise the block's regular title is set.
                                if (view.compactHeader) {
                                    view.headerTitle.setText(feed.getTitle());
                                    view.updateHeader();
                                } else {
                                    view.setTitle(feed.getTitle(), null);
                                }
                                view.recyclerView.setAdapter(view.adapter);
                                NativePelriDor.this.showFlowAnimated();
                            }
                        } else {
                            NativePelriDor.pageControllerOf(NativePelriDor.this).showSection(NativePelriDor.this.dialogRouter, section);
                        }
                    } else {
                        NativePelriDor.pageControllerOf(NativePelriDor.this).showTopArticles(NativePelriDor.this.dialogRouter, section, "readerschoice");
                    }
                } else {
                    NativePelriDor.pageControllerOf(NativePelriDor.this).showTopArticles(NativePelriDor.this.dialogRouter, section, "topnews");
                }
            }

            @Override
            public void onOpenArticle(Article a, ArticleImage image) {
                NativePelriDor.this.openArticleWithTranslation(a, image, null);
            }

            @Override
            public void onOpenUrl(String url) {
                NativePelriDor.this.getContext();
                NativePelriDor.pageControllerOf(NativePelriDor.this).getBrowser();
                throw null;
            }

            @Override
            public void onShowProfile(String userName) {
                NativePelriDor.this.showProfileFor(userName, null);
            }

            @Override
            public void onArticleLongClick(Article a, View view) {
                // Same call as onArticleClick except for the last flag, which marks a long press.
                NativePelriDor.this.articleController.onArticleClick(a, 0, 0, view, false, true);
            }

            @Override
            public void onBack() {
                // Back from a block is forced, so an add-comment view on top can handle it before
                // anything is popped.
                NativePelriDor.this.popTopView(true, true);
            }

            @Override
            public void onOpenInPage(Article a) {
                NativePelriDor.this.articleController.openInPage(a);
            }

            @Override
            public void setLastArticleDisplayed(FlowBlockListView view, Article a) {
                NativePelriDor.this.updateLastArticle(view, a);
            }

            @Override
            public void onShowBookmarks(String userName, List<Collection> items, Collection selected) {
                NativePelriDor flow = NativePelriDor.this;
                int flags = NativePelriDor.NO_FLAGS;
                flow.showBookmarks(userName, items, selected);
            }

            // A block asking for fresh data or a refresh gets the top feed redrawn.
            @Override
            public void onRefreshRequested() {
                NativePelriDor.this.refreshFeed(null);
            }

            @Override
            public void onDataChanged() {
                NativePelriDor.this.refreshFeed(null);
            }
        };
        // blockListener is assigned before this branch because the views created here take it. The
        // service is chosen afterwards, so the library item's service applies in PelriDor mode
        // and the default service otherwise.
        if (mode == PreviewMode.PelriDor) {
            // Only the library item is recorded and nothing is pushed; the next showArticle(null)
            // then finds no feed block, getMode returns null, and it builds the issue text view
            // from this item.
            setMyLibraryItem(args);
        } else if (mode == PreviewMode.TopNews) {
            // The home feed's view is the one loadHomeFeed fills.
            addView(new HomeFeedView(this, blockListener, pdfController, sizeObserver));
            loadHomeFeed(args.title, false);
        } else if (mode == PreviewMode.Bookmarks) {
            // Opens all bookmark collections of the current user; service may still be unset here,
            // and showBookmarks then sets the default service before loading.
            showBookmarks(ServiceLocator.getInstance().getServiceManager().getCurrent().getUserId(), null, Collection.all());
        }
        setService(myLibraryItem != null
                ? ServiceLocator.getInstance().getServiceManager().getService(myLibraryItem.getServiceName())
                : ServiceHelper.getDefaultService());
    }

    @Override
    public void showArticleMenu(Article article, View anchor) {
        // A show-original entry is offered only when the visible view is a translated article now
        // shown in a language other than the article's own. Its title is the display name of the
        // article's language followed by the show_original label in parentheses, so an article in
        // fr reads as French followed by that label.
        ActionEvents.ActionEvent translation = null;
        final View topFeedView = getLastChild();
        // When a pager is on top, its current page is the view checked, not the pager itself.
        final View visibleView = topFeedView instanceof ArticlesView ? ((ArticlesView) topFeedView).getCurrentView() : topFeedView;
        if (visibleView instanceof TranslatedArticleView && article != null) {
            TranslatedArticleView articleView = (TranslatedArticleView) visibleView;
            String currentLang = article.language;
            if (articleView.getTranslatedLanguageIso() != null && !articleView.getTranslatedLanguageIso().equals(currentLang)) {
                Locale locale = new Locale(currentLang);
                StringBuilder text = new StringBuilder().append(locale.getDisplayName());
                String title = FormatUtils.formatAndAppend(" (%s)", new Object[]{getContext().getString(R.string.show_original)}, text);
                translation = new ActionEvents.ActionEvent(currentLang, title, new String[0]);
            }
        }

        ArticleDialogHost host = new ArticleDialogHost(getContext(), translation);
        host.article = article;
        host.mode = getMode();
        host.libraryItem = myLibraryItem;
        // The chosen action is routed through applyTranslation with this flow and the same
        // article.
        host.onTranslationSelected = result -> applyTranslation(this, article, result);
        host.show();
    }

    /**
     * A visible translated view that is also a feed block reopens the article with the chosen
     * translation through openArticleWithTranslation; any other translated view switches language
     * in place, as does a feed block when the article is null. Views that are not translated
     * ignore the result.
     */
    public static void applyTranslation(NativePelriDor flow, Article article, ActionEvents.ActionEvent result) {
        final View view = flow.getLastChild();
        final View visibleView = view instanceof ArticlesView ? ((ArticlesView) view).getCurrentView() : view;
        if (visibleView instanceof TranslatedArticleView) {
            if (article != null && visibleView instanceof FlowBlockListView) {
                flow.openArticleWithTranslation(article, article.mainImage, result);
            } else {
                ((TranslatedArticleView) visibleView).showTranslation(result);
            }
        }
    }

    public void openArticleWithTranslation(final Article article, ArticleImage articleImage, ActionEvents.ActionEvent translation) {
        // With separate article details, the details open as their own screen on the context's
        // dialog router, with the top feed block's source, else the fallback source, else an empty
        // feed. Otherwise the article is pushed into this flow through showArticle, which takes no
        // translation.
        if (appSettings.articleDetails.separateScreen) {
            FlowBlockListView flowBlock = getTopFeedView();
            BaseHomeFeed homeFeed = flowBlock != null
                    ? flowBlock.adapter.source
                    : (fallbackAdapter != null ? fallbackAdapter.source : EmptyFeed.create());
            getPageController().showArticleDetails(PageController.getDialogRouter(getContext()), article, articleImage, homeFeed, pdfController, translation, ArticleOrigin.SMART_FLOW);
        } else {
            showArticle(article);
        }
    }

    @Override
    public void showComments(final Article article, ArticleVotes voteData) {
        // Comments appear in a popup window built by the controller rather than as a pushed view,
        // themed with the dark action bar style.
        final ArticlePopup articlePopupController = (ArticlePopup) articleController.createPopup(article, null);
        final CommentsThreadView view = new CommentsThreadView(
                new androidx.appcompat.view.ContextThemeWrapper(articlePopupController.context, R.style.Theme_Pressreader_Light_DarkActionBar), null);
        articlePopupController.setContentView(view);

        CommentsListener commentsListener = new CommentsListener(articlePopupController);
        view.setListener(commentsListener);

        // On tablets the popup uses its own width and wraps its height; on phones it fills the
        // screen. Either way it is centred on the activity's content view.
        if (Dimens.isTablet()) {
            articlePopupController.setWidth(articlePopupController.getPopupWidth());
            articlePopupController.setHeight(LayoutParams.WRAP_CONTENT);

        } else {
            articlePopupController.setWidth(LayoutParams.MATCH_PARENT);
            articlePopupController.setHeight(LayoutParams.MATCH_PARENT);
        }
        Activity activity = PageController.getActivity(articlePopupController.context);
        articlePopupController.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        // The view takes the popup's service, and the comments adapter and reply panel share the
        // view's handler before loading starts; the load joins the view's disposables and results
        // go to CommentsLoadedConsumer with the vote data.
        Service commentsService = view.service = articlePopupController.service;
        view.article = article;
        Handler handler = view.commentsAdapter.handler = view.handler;
        view.replyPanel.handler = handler;
        CompositeDisposable commentDisposables = view.disposables;
        Single request = view.commentsRepository.loadComments(commentsService, article).observeOn(AndroidSchedulers.mainThread());
        CommentsLoadedConsumer onSuccess = new CommentsLoadedConsumer(view, voteData);
        ErrorLogger onError = new ErrorLogger(view);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        request.subscribe(observer);
        commentDisposables.add(observer);
    }

    @Override
    public void clearIssueHighlight(boolean isAnimate) {
        // Only an issue text view on top has its highlighted article cleared; any other top view
        // is left as it is.
        View topView = getLastChild();
        if (topView instanceof IssueTextView) {
            ((IssueTextView) topView).highlightArticle(null);
        }
    }

    @Override
    public void openHome(final String section) {
        // Whatever section is asked for, the own profile is opened; showProfileFor keeps a
        // matching profile view already on top instead of pushing another.
        showProfileFor(null, null);
    }

    /**
     * Fills the flow again after its views were cleared (an account change): the flow opens its
     * home. The mode and the collection alias it was opened with don't change that view.
     */
    public void loadFeed(String mode, String collectionAlias) {
        openHome(null);
    }

    /**
     * Pushes a new profile view, marks whether it is the user's own profile, binds a ProfileFeed
     * for the current service and fades the flow in; service must be set.
     */
    public final void showProfile(String userName, String bookmarkId) {
        final ProfileView profileView = new ProfileView(this, blockListener, pdfController, sizeObserver);
        addView(profileView);
        Service currentService = this.service;
        // An empty name means the own profile and adds the settings action. The own-profile flag
        // is also true when the name equals the service's user id: with name abc and userId abc it
        // is true, but no settings action is added.
        boolean empty = TextUtils.isEmpty(userName);
        if (empty) {
            profileView.addToolbarAction(R.drawable.ic_settings_black_24dp, false, false, new ProfileSettingsClickListener(profileView));
        }
        UserInfo userInfo = currentService.userInfo;
        boolean ownProfile;
        if (!empty && (userInfo == null || !userName.equals(userInfo.userId))) {
            ownProfile = false;
        } else {
            ownProfile = true;
        }
        profileView.ownProfile = ownProfile;
        profileView.editPhotoButton.setVisibility(ownProfile ? View.VISIBLE : View.GONE);
        profileView.headerContainer.setBackgroundResource(R.color.transparent);
        profileView.recyclerView.setPadding(0, 0, 0, 0);
        ProfileFeed feed = new ProfileFeed(currentService, userName, bookmarkId);
        FeedAdapter adapter = profileView.adapter = new FeedAdapter(feed, profileView.owner, profileView.flowListener,
                profileView.pdfController, profileView.previewLayoutManager);
        profileView.recyclerView.setAdapter(adapter);
        profileView.menuButton.setVisibility(View.VISIBLE);
        showFlowAnimated();
        // Called again after the adapter exists, because the run inside addView happened before
        // the feed was set, and updateFlowState reports Profile only for a profile view whose feed
        // is present.
        updateFlowState();
    }

    /**
     * Reloads in place when a bookmarks view is on top, otherwise pushes one and fades the flow
     * in; the selected collection is reported to analytics either way.
     */
    public final void showBookmarks(String userName, List<Collection> items, Collection selected) {

        final View topFeedView = getLastChild();

        // A bookmarks screen opened before any service was chosen, as setup does in Bookmarks
        // mode, falls back to the default service.
        if (service == null) {
            setService(ServiceHelper.getDefaultService());
        }

        if (topFeedView instanceof BookmarksView) {
            ((BookmarksView) topFeedView).load(service, userName, items, selected);
        } else {
            final BookmarksView bview = new BookmarksView(this, blockListener, pdfController, sizeObserver);
            addView(bview);
            bview.load(service, userName, items, selected);
            showFlowAnimated();
        }
        Activity activity = PageController.getActivity(getContext());
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        serviceLocator.analyticsTracker.trackCollection(activity, selected);

    }

    /**
     * Pushes a new similar-articles block for the article and restyles its collapsing header: the
     * extender, subtitle and followers are hidden, both scrims are removed, and the background and
     * icon tints come from theme attributes.
     */
    public void showSimilarArticles(Article article) {
        DataProviderView view = new DataProviderView(this, PreviewMode.Similar, blockListener, pdfController, sizeObserver, true);
        addView(view);
        SimilarArticlesFeed feed = new SimilarArticlesFeed(article);
        view.adapter = new FeedAdapter(feed, view.owner, view.flowListener, view.pdfController, view.previewLayoutManager, true, null);
        view.setTitle(null, null);
        AppBarLayout appBar = (AppBarLayout) view.findViewById(R.id.article_flow_appbar);
        CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.article_flow_collapsing_toolbar_layout);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbarLayout.getLayoutParams();
        Button followButton = (Button) view.findViewById(R.id.follow_button);
        view.findViewById(R.id.toolbar_extender).setVisibility(View.GONE);
        layoutParams.setScrollFlags(19);
        view.menuButton.setVisibility(View.VISIBLE);
        view.toolbarTitle.setVisibility(View.VISIBLE);
        view.headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(view, appBar, followButton));
        // One TypedValue is reused: the second resolve overwrites the first, so the app bar takes
        // the card background while the back, menu and share icons take the navigation icon
        // colour.
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(R.attr.feedCardBackground, value, true);
        appBar.setBackgroundColor(value.data);
        view.getContext().getTheme().resolveAttribute(R.attr.navigationIconColor, value, true);
        view.backButton.getDrawable().setTint(value.data);
        view.menuButton.getDrawable().setTint(value.data);
        view.shareButton.getDrawable().setTint(value.data);
        view.subtitleView.setVisibility(View.GONE);
        view.headerTitle.setText(feed.getTitle());
        view.followersView.setVisibility(View.GONE);
        toolbarLayout.setContentScrim(null);
        toolbarLayout.setStatusBarScrim(null);
        view.setupHeader();
        view.recyclerView.setAdapter(view.adapter);
        showFlowAnimated();
    }

    /**
     * Completes at once for any page list, including an empty or null one, without doing any work.
     */
    @Override
    public Completable emptyListObservable(List<Page> pages) {
        return CompletableEmpty.INSTANCE;
    }

    /**
     * currentArticle changes only when the reporting view is the top child, so a covered block
     * cannot change what getArticle returns; an issue text view on top also scrolls to the
     * article.
     */
    public void updateLastArticle(View page, Article article) {
        if (getLastChild() == page) {
            currentArticle = article;
        }
        final View topFeedView = getLastChild();
        if (topFeedView instanceof IssueTextView) {
            ((IssueTextView) topFeedView).scrollToArticle(article, true);
        }
    }

    @Override
    public void setBlockActive(boolean active) {
        setFlowActive(getLastChild(), active);
    }

    /**
     * Article pagers are skipped; a feed block resumes or pauses its reading tracker, and other
     * views or null are ignored.
     */
    public final void setFlowActive(View child, boolean active) {
        if (!(child instanceof ArticlesView)) {
            if (child instanceof FlowBlockListView) {
                ReadingTracker dlService = ((FlowBlockListView) child).readingTracker;
                if (active) {
                    dlService.resume();
                } else {
                    dlService.pause();
                }
            }
        }
    }

    /**
     * Fades the whole flow in unless a transition runs or it is already visible: the top block's
     * reading tracker starts, the flow becomes visible at once, the listener is told, and the fade
     * lasts 500 ms.
     */
    public final void showFlowAnimated() {


        if (showing) {
            return;
        }

        if (hiding) {
            return;
        }

        // Visibility decides here, so a flow already visible gets no tracker start and no listener
        // call.
        if (getVisibility() != VISIBLE) {
            final View topFeedView = getLastChild();
            if (topFeedView instanceof FlowBlockListView) {
                ((FlowBlockListView) topFeedView).readingTracker.start();
            }

            showing = true;

            setVisibility(View.VISIBLE);

            if (listener != null) {
                listener.onVisibilityChanged();
            }

            AlphaAnimation va = new AlphaAnimation(0f, 1f);
            va.setDuration(500);
            va.setInterpolator(new LinearInterpolator());
            va.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // showing stays true until the fade ends, so closeFlowAnimated calls during
                    // the fade are ignored; focus is requested only once it is fully shown.
                    showing = false;
                    requestFocus();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            clearAnimation();
            startAnimation(va);
        }
    }

    @Override
    public void setListener(ArticleHtmlWebViewRoot.FlowListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPdfController(PdfDocumentProvider pdfController) {
        this.pdfController = pdfController;
    }

    /**
     * With the replica-only setting the main screen is shown and nothing else happens. Otherwise
     * the mode comes from the top feed block, or from the highest feed block once an article
     * screen on top is dropped.
     */
    public static void openArticleInFlow(NativePelriDor flow, final Article article, boolean isAnimate) {
        if (flow.appSettings.pelriDor.replicaOnly) {
            flow.getPageController().showMain(flow.getContext());
        } else {
            PreviewMode mode = null;
            final View topFeedView = flow.getLastChild();

            if (topFeedView instanceof FlowBlockListView) {
                mode = flow.getMode();
            } else {
                // Only a details view or pager on top is removed, without animation; the loop then
                // searches the remaining children from the top for a feed block's mode.
                if (topFeedView instanceof ArticleDetailsView || topFeedView instanceof ArticlesView) {
                    flow.removeView(topFeedView);
                }
                int i = flow.getChildCount() - 1;
                while (i >= 0) {
                    final View topFeedView1 = flow.getChildAt(i--);
                    if (topFeedView1 instanceof FlowBlockListView) {
                        mode = ((FlowBlockListView) topFeedView1).getMode();
                        break;
                    }
                }
            }
            // PelriDor, or no flow block at all, closes the flow and passes the article to
            // onClose. Any other mode opens the article's publication as a virtual issue instead.
            // isAnimate drives both autoZoom and the animation.
            if (mode == PreviewMode.PelriDor || mode == null) {
                final View lastFlowBlockListView = flow.getLastChild();
                if (lastFlowBlockListView instanceof FlowBlockListView) {
                    ((FlowBlockListView) lastFlowBlockListView).readingTracker.stop();
                }
                flow.closeFlowAnimated(article, false, true);
            } else {
                // publication must be set on the article here; the opened newspaper takes the
                // article's short title as its title.
                NewspaperInfo newspaperInfo = NewspaperInfo.fromCid(article.publication.getCid());
                newspaperInfo.title = article.getShortTitle();
                IdleTimeoutActivity activity = (IdleTimeoutActivity) PageController.getActivity(flow.getContext());
                RequestBuilder.Builder request = new RequestBuilder.Builder(newspaperInfo);
                request.autoOpen = true;
                request.virtualIssue = true;
                request.autoZoom = isAnimate;
                request.animated = isAnimate;
                RequestExecutor.open(activity, request, null);
            }
        }
    }

    /**
     * Returns true and shows a long connection toast when offline; every caller here skips its
     * action on true.
     */
    public static boolean checkOfflineError(NativePelriDor flow) {
        Objects.requireNonNull(flow);
        if (!NetworkUtils.isNetworkConnected()) {
            ToastHelper.show(ServiceLocator.getInstance().applicationContext, R.string.error_problem_internet_connection, flow.getContext(), Toast.LENGTH_LONG);
            return true;
        }
        return false;
    }

    /**
     * The scale stays within -3 to 3: at -3 nothing changes, while from 0 it becomes -1, is stored
     * under text_view_scale_native, and a TextScaleChanged event is posted on the event bus.
     */
    public void decreaseTextScale() {
        UserSettings settings = ServiceLocator.getInstance().getGeneralInfoProvider();
        int scale = settings.getTextScale();
        if (scale > -3) {
            scale--;
            PreferenceUtils.putInt(settings.preferences, "text_view_scale_native", scale);
            EventBus bus = EventBus.instance;
            EventTypes.TextScaleChanged event = new EventTypes.TextScaleChanged();
            bus.post(event);
        }
    }

    /**
     * Runs from every constructor: sets the accessibility description, takes the shared layout
     * manager, ad framework and app settings from the main component, watches size changes, and
     * creates the article controller whose listener routes actions back into this flow.
     */
    public final void initView() {

        setContentDescription(getContext().getString(R.string.pelridor_desc));

        MainComponent mainComponent = ServiceLocator.getInstance().rootComponent;

        sizeObserver = mainComponent.previewLayoutManagerProvider.get();
        listDataSource = AdFrameworkFactory.create(mainComponent.appContextModule);
        appSettings = mainComponent.appConfigProvider.get();

        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v,
                                       int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Height and width are compared as top minus bottom and left minus right, so a
                // move alone is not reported. For old bounds 0 to 1080 by 0 to 1920 and new bounds
                // 0 to 1080 by 0 to 1700, the heights differ and sizeObserver gets 1080 by 1700;
                // zero or negative sizes are skipped.
                if ((top - bottom) != (oldTop - oldBottom) || (left - right) != (oldLeft - oldRight)) {
                    final int width = right - left;
                    if (width > 0) {
                        final int height = bottom - top;
                        if (height > 0) {
                            sizeObserver.onSizeChanged(getContext(), width, height);
                        }
                    }
                }
            }
        });

        // setup writes libraryItem and service into the controller, so it is created here before
        // setup can run.
        articleController = new ArticleActionsController(getContext());
        articleController.listener = new ArticleActionsController.Listener() {
            @Override
            public void showArticleMenu(Article a, View v) {
                NativePelriDor.this.showArticleMenu(a, v);
            }

            @Override
            public Object getDataSource() {
                // Gives the controller the feed source of the highest feed block, or null when
                // none is stacked.
                final FlowBlockListView flowBlockListView = NativePelriDor.lastFlowBlockListViewOf(NativePelriDor.this);
                return flowBlockListView != null ? flowBlockListView.adapter.source : null;
            }

            @Override
            public void showOpinions(Opinion opinion) {
                NativePelriDor.this.showOpinions(opinion);
            }

            @Override
            public void openProfile(DispatchHolder holder) {
                NativePelriDor.this.openProfile(holder);
            }

            @Override
            public void openArticle(Article a) {
                // Articles opened from the controller use the animated path, which also turns on
                // autoZoom for the virtual issue.
                NativePelriDor.openArticleInFlow(NativePelriDor.this, a, true);
            }

            @Override
            public void showSearch(DispatchHolder holder) {
                NativePelriDor.this.showSearch(holder);
            }

            @Override
            public void onArticleUpdated(String id, int state) {
                // Every feed block in the stack, not only the top, has its list redrawn, and every
                // article details view is rebound with its own current fields, so the change shows
                // wherever the article appears.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child instanceof FlowBlockListView) {
                        ((FlowBlockListView) child).recyclerView.getAdapter().notifyDataSetChanged();
                    } else if (child instanceof ArticleDetailsView) {
                        ArticleDetailsView detailsView = (ArticleDetailsView) child;
                        detailsView.bind(detailsView.article, detailsView.service, detailsView.referrer,
                                detailsView.topImage, detailsView.mode, detailsView.translationLanguage);
                    }
                }
            }

            @Override
            public PreviewMode getMode() {
                return getLastFlowBlockMode();
            }

            // onClose runs first. The flow itself is popped only when the last flow block is in
            // PelriDor mode.
            @Override
            public void openInPage(Article a) {
                listener.onClose(a, false, true);
                if (getMode() == PreviewMode.PelriDor) {
                    NativePelriDor.this.popFlow();
                }
            }
        };
    }

    /**
     * Only the top child is redrawn, and only when it is a feed block.
     */
    @Override
    public void refreshFeed(final String messageId) {
        View topFeedView = getLastChild();
        if (topFeedView instanceof FlowBlockListView) {
            ((FlowBlockListView) topFeedView).adapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirror of decreaseTextScale capped at 3: at 3 nothing is stored or posted, and from 0 the
     * stored scale becomes 1.
     */
    public void increaseTextScale() {
        UserSettings settings = ServiceLocator.getInstance().getGeneralInfoProvider();
        int scale = settings.getTextScale();
        if (scale < 3) {
            scale++;
            PreferenceUtils.putInt(settings.preferences, "text_view_scale_native", scale);
            EventBus bus = EventBus.instance;
            EventTypes.TextScaleChanged event = new EventTypes.TextScaleChanged();
            bus.post(event);
        }
    }

    /**
     * The controller's active result handler sees every result first. Request codes then pick the
     * local action: 30001 uploads an attachment into an add-comment view, 10002 sets a picked
     * image as the profile avatar, 10003 sets the captured photo, and 20004 continues after
     * sign-in.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final ActivityResultHandler activeListener = articleController.activeResultHandler;
        if (activeListener != null) {
            activeListener.onActivityResult(requestCode, resultCode, data);
        }
        // Requiring more than one child means only a pushed screen, never the base screen, is
        // searched for the add_comment_view id.
        if (requestCode == 30001 && data != null && data.getData() != null && getChildCount() > 1) {
            View topView = getChildAt(getChildCount() - 1);
            View addCommentView = topView.findViewById(R.id.add_comment_view);
            if (addCommentView != null && addCommentView instanceof AddCommentView) {
                ((AddCommentView) addCommentView).uploadAttachment(data.getData());
            }
        } else if (requestCode == 10002 && data != null && data.getData() != null) {
            View topView = getLastChild();
            if (topView != null && topView instanceof ProfileView) {
                ((ProfileView) topView).setAvatar(data.getData());
            }

        } else if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
            View topChild = getLastChild();
            if (topChild != null && topChild instanceof ProfileView) {
                // A non-empty file means the camera has finished writing; otherwise the timer
                // checks about once a second for up to seven seconds and sets the avatar as soon
                // as the file decodes.
                File file = new File(photoUri.getPath());
                if (file.length() > 0) {
                    ((ProfileView) topChild).setAvatar(photoUri);
                } else {
                    // The camera may still be writing the picture; poll until it can be decoded
                    new CountDownTimer(7000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (BitmapFactory.decodeFile(file.getAbsolutePath()) != null) {
                                ((ProfileView) topChild).setAvatar(photoUri);
                                cancel();
                            }
                        }

                        @Override
                        public void onFinish() {
                        }
                    }.start();
                }
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == 20004 && data != null
                && getLastChild() instanceof FlowBlockListView) {
            // back_command defaults to -1. Command 0 opens profile setup when a signed-in service
            // exists and otherwise asks for sign-in again with 0; command 1 opens opinion
            // creation; any other value does nothing.
            final int command = data.getIntExtra("back_command", -1);
            if (command != 0) {
                if (command == 1) {
                    showCreateOpinion();
                }
            } else {
                Service currentService = this.service;
                if (currentService != null && !currentService.isAnonymous()) {
                    getPageController().showProfileSetup(getDialogRouter(), null);
                } else {
                    showBackCommand(0);
                }
            }
        }
    }

    /**
     * Opens sign-in on the context's dialog router with the command in a bundle under back_command
     * and request code 20004, which onActivityResult matches on return.
     */
    public final void showBackCommand(int command) {
        Bundle bundle = new Bundle();
        bundle.putInt("back_command", command);
        getPageController().showSignIn(getDialogRouter(), bundle, 20004);
    }

    /**
     * Every removal, animated or direct, detaches first, then destroys a feed block or disposes an
     * article details view, and reports the mode of the new stack.
     */
    @Override
    public void removeView(View view) {
        super.removeView(view);

        if (view instanceof FlowBlockListView) {
            ((FlowBlockListView) view).destroy();
        } else if (view instanceof ArticleDetailsView) {
            ((ArticleDetailsView) view).dispose();
        }
        updateFlowState();
    }

    /**
     * Searches down from the top for the first feed block that reports a mode: bookmarks and home
     * feed views report their own, and a profile view reports Profile only when its ProfileFeed
     * matches a null profile. Other feed blocks and non-matching profile views are passed over,
     * and nothing is sent when none qualifies or no listener is set.
     */
    public final void updateFlowState() {
        if (listener == null) {
            return;
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View topChild = getChildAt(i);
            if (topChild instanceof FlowBlockListView) {
                if (topChild instanceof BookmarksView) {
                    listener.onModeChanged(((BookmarksView) topChild).getMode());
                    break;
                } else if (topChild instanceof HomeFeedView) {
                    listener.onModeChanged(((HomeFeedView) topChild).getMode());
                    break;
                } else if (topChild instanceof ProfileView) {
                    final FeedAdapter feedAdapter = ((ProfileView) topChild).adapter;
                    if (feedAdapter != null) {
                        final BaseHomeFeed source = feedAdapter.source;
                        if (source != null) {
                            if (((ProfileFeed) source).matchesProfile(null)) {
                                listener.onModeChanged(PreviewMode.Profile);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads only the search box kept by addView, the first feed block's; true when it holds any
     * text.
     */
    public boolean hasSearchQuery() {
        SearchView searchView = this.searchView;
        return searchView != null && !TextUtils.isEmpty(searchView.getQuery());
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds the flow. A message with what 100006 that carries an Opinion opens the opinions
     * feed; every message then goes on to the default handling.
     */
    public final Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 100006:
                    if (msg.obj instanceof Opinion) {
                        NativePelriDor.this.showOpinions((Opinion) msg.obj);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
