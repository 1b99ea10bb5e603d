/*
 * Builds and runs a screen that pages through articles. onCreateView inflates the layout and
 * adapts the card styling to the reading settings. It then builds a FeedAdapter, gets an
 * ArticlesViewModel and creates the ArticlesView, and wires an ArticleNavigationController
 * presenter to that view through provider lambdas that read the articlesView field lazily.
 * onAttach arms a 20-second read timer until it has fired once, and onDetach cancels any pending
 * timer. onDestroyView disposes the pager's article views and releases the presenter.
 * onSaveInstanceState stores the article on screen, so the article field must be set before
 * onCreateView runs.
 */
package app.articleview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.NativeFlow;
import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import app.navigation2.ActivityRegistry;
import app.collections.ui.FeedAdapter;
import io.reactivex.rxjava3.internal.operators.completable.CompletableTimer;
import ep.odyssey.PdfDocumentProvider;
import app.article.ArticleDetailsPresenter;
import app.core.ServiceRepository;
import app.homefeed.BaseHomeFeed;
import app.homefeed.BookmarkFeed;
import app.homefeed.CachedFeed;
import app.homefeed.FeedHolder;
import app.articles.interstitial.ArticlesViewModel;
import app.text.StringUtils;
import analytics.CompositeAnalyticsTracker;
import ads.AdFramework;
import actions.ActionEvents;
import app.reading2.Article;
import app.reading2.Issue;
import app.di2.AdFrameworkFactory;
import app.di2.ComponentHolder;
import app.di2.DaggerAppComponent;
import app.di2.ServiceLocator;
import io.reactivex.rxjava3.core.Scheduler;
import logging.Logger2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Displays articles of a home feed in an {@link ArticlesView}. When no feed is set, the current
 * home feed is used as the source of articles.
 */
public final class ArticleDetailsViewController extends BaseController {
    /**
     * Filled from the app component in onCreateView when a component is held; otherwise any value
     * set earlier goes to ViewModelProvider.
     */
    public androidx.lifecycle.ViewModelProvider.Factory viewModelFactory;
    public AdFramework advertisementFramework;
    public ArticleDetailsPresenter articlePresenter;
    public PdfDocumentProvider pdfDocumentController;
    /**
     * Handed to the articles view as set in onCreateView; it is null if never assigned.
     */
    public ActionEvents.ActionEvent postTranslation;
    /**
     * Runs on every detach, after the timer subscriptions are cleared.
     */
    public Runnable onDetachCallback;
    /**
     * Article to open: onCreateView pops this controller when it is null, and onSaveInstanceState
     * replaces it with the page on screen.
     */
    public Article article;
    /**
     * Created in onCreateView; the provider lambdas and listeners read this field at call time, so
     * they see null before it exists.
     */
    public ArticlesView articlesView;
    /**
     * Passed to the presenter unchanged, so the presenter gets null even when the view falls back
     * to the current home feed.
     */
    public BaseHomeFeed feed;
    /**
     * Set by ArticleReadTracker when the 20-second timer fires; after that, onAttach arms no new
     * timer.
     */
    public boolean timerElapsed;
    public CompositeAnalyticsTracker analyticsTracker;
    /**
     * General subscriptions, cleared only in onDestroyView.
     */
    public CompositeDisposable disposables;
    /**
     * Holds just the read timer, so each detach can cancel it without touching the other
     * subscriptions.
     */
    public CompositeDisposable timerDisposables;

    public ArticleDetailsViewController() {
        analyticsTracker = ServiceLocator.getInstance().analyticsTracker;
        disposables = new CompositeDisposable();
        timerDisposables = new CompositeDisposable();
    }

    /**
     * Forwards activity results to the presenter's native flow handler; nothing is forwarded if
     * the presenter, flow or handler is missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArticleDetailsPresenter presenter = articlePresenter;
        if (presenter != null) {
            NativeFlow nativeFlow = presenter.nativeFlow;
            if (nativeFlow != null) {
                ActivityResultHandler resultHandler = nativeFlow.resultHandler;
                if (resultHandler != null) {
                    resultHandler.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        // Each attach before the first counted read arms a new timer. If the view detaches within
        // 20 seconds, onDetach clears it, and the next attach starts the 20 seconds again from
        // zero.
        if (!timerElapsed) {
            CompositeDisposable timerDisposables = this.timerDisposables;
            TimeUnit unit = TimeUnit.SECONDS;
            Scheduler scheduler = AndroidSchedulers.mainThread();
            Objects.requireNonNull(unit, "unit is null");
            // On completion ArticleReadTracker runs on the main thread and counts one read.
            timerDisposables.add(new CompletableTimer(20L, unit, scheduler).subscribe(new ArticleReadTracker(this)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View view = inflater.inflate(R.layout.viewcontroller_articleview, container, false);
        boolean showArticleCard = ServiceLocator.getInstance().getAppSettings().reading.showArticleCard;
        String serviceName = null;
        // With cards disabled, the card becomes edge to edge: -1 is MATCH_PARENT for its width,
        // the side paddings are removed, the top and bottom margins are zeroed, and the corner
        // radius is cleared.
        if (!showArticleCard) {
            View paddingLeft = view.findViewById(R.id.article_card_view_padding_left);
            View paddingRight = view.findViewById(R.id.article_card_view_padding_right);
            CardView cardView = (CardView) view.findViewById(R.id.article_card_view_wrapper);
            if (paddingLeft != null) {
                paddingLeft.setVisibility(View.GONE);
            }
            if (paddingRight != null) {
                paddingRight.setVisibility(View.GONE);
            }
            if (cardView != null) {
                ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = -1;
                }
            }
            ViewGroup.LayoutParams topLayoutParams;
            if (cardView != null) {
                topLayoutParams = cardView.getLayoutParams();
            } else {
                topLayoutParams = null;
            }
            // The cast is applied only when the params support margins; otherwise the margin step
            // is skipped.
            ViewGroup.MarginLayoutParams topParams = (ViewGroup.MarginLayoutParams) (!(topLayoutParams instanceof ViewGroup.MarginLayoutParams)
                    ? null : topLayoutParams);
            if (topParams != null) {
                topParams.topMargin = 0;
            }
            ViewGroup.LayoutParams bottomLayoutParams;
            if (cardView != null) {
                bottomLayoutParams = cardView.getLayoutParams();
            } else {
                bottomLayoutParams = null;
            }
            ViewGroup.MarginLayoutParams bottomParams = (ViewGroup.MarginLayoutParams) (!(bottomLayoutParams instanceof ViewGroup.MarginLayoutParams)
                    ? null : bottomLayoutParams);
            if (bottomParams != null) {
                bottomParams.bottomMargin = 0;
            }
            if (cardView != null) {
                cardView.setRadius(0.0F);
            }
        }
        BaseHomeFeed source = feed;
        if (source == null) {
            source = FeedHolder.current;
        }
        FeedAdapter adapter = new FeedAdapter(source, null, null, null, PreviewMode.PelriDor);
        adapter.appendNewItems(0);
        // A cached feed is unwrapped to its content provider so that a bookmark feed behind the
        // cache still gives its collection; the adapter above keeps the wrapper.
        if (source instanceof CachedFeed) {
            source = ((CachedFeed) source).contentProvider;
        }
        Collection collection;
        if (source instanceof BookmarkFeed) {
            collection = ((BookmarkFeed) source).collection;
        } else {
            collection = null;
        }
        // The hashtag is the collection name only for a bookmark feed with a non-empty collection;
        // every other feed gives null.
        String explicitHashtag = collection != null && !collection.isEmpty() ? collection.name : null;
        // A null article closes this controller, but the inflated view is still returned to the
        // caller.
        if (this.article == null) {
            Logger2.log("ArticleDetailsViewController", "Trying to open null article");
            getRouter().popCurrentController();
        } else {
            Object component = ComponentHolder.component;
            if (component != null) {
                DaggerAppComponent componentImpl = (DaggerAppComponent) component;
                // The factory and ad framework are refreshed on every view creation while a
                // component is held.
                viewModelFactory = componentImpl.viewModelFactoryProvider.get();
                advertisementFramework = AdFrameworkFactory.create(componentImpl.appModule);
            }
            androidx.lifecycle.ViewModelProvider.Factory factory = viewModelFactory;
            ViewModelStore viewModelStore = getViewModelStore();
            // Builds the same key that ViewModelProvider.get(Class) would use, so repeated view
            // creations on this store get back one ArticlesViewModel instance.
            String canonicalName = ArticlesViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<ArticlesViewModel> viewModelClass = ArticlesViewModel.class;
            String key = StringUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            ViewModel viewModel = new androidx.lifecycle.ViewModelProvider(viewModelStore, factory).get(key, viewModelClass);
            ArticlesViewModel mainViewModel = (ArticlesViewModel) viewModel;
            mainViewModel.setFeedAdapter(adapter);
            Context context = view.getContext();
            AdFramework adFramework = advertisementFramework;
            (this.articlesView = new ArticlesView(context, this, mainViewModel, adFramework, false)).setOnlineFeed(true);
            if (articlesView != null) {
                articlesView.setExplicitHashtag(explicitHashtag);
            }
            View backgroundView = view.findViewById(R.id.background_view);
            if (backgroundView != null) {
                backgroundView.setOnClickListener(new BackgroundClickListener(this));
            }
            ((LinearLayout) view.findViewById(R.id.root_view)).addView(this.articlesView);
            Article article = this.article;
            if (article == null) {
                throw new IllegalArgumentException("Attempt to open null article");
            }
            // The three providers let the presenter fetch the current article view, the tools
            // block and the animated preview from articlesView each time it needs them.
            ArticleViewProvider articleViewProvider = new ArticleViewProvider(this);
            ArticleToolsProvider articleToolsProvider = new ArticleToolsProvider(this);
            BaseHomeFeed feedProvider = feed;
            AnimatedPreviewProvider animatedPagePreviewProvider = new AnimatedPreviewProvider(this);
            (articlePresenter = new ArticleNavigationController(this, this, articleViewProvider,
                    articleToolsProvider, feedProvider, animatedPagePreviewProvider)).setArticle(article);
            if (articlesView != null) {
                // Paging to another article passes it to the presenter through setArticle.
                articlesView.setOnArticleSelectedListener(new ArticleSelectionListener(this));
            }
            if (articlesView != null) {
                articlesView.setListener(articlePresenter);
            }
            if (articlesView != null) {
                articlesView.setPdfDocumentController(pdfDocumentController);
            }
            if (articlesView != null) {
                // The service name comes from the library item of the article's issue; if the
                // issue or item is missing, the name stays null and findByNameOrDefault returns
                // its default.
                ServiceRepository serviceRepository = ServiceLocator.getInstance().getReviewProvider();
                Issue issue = article.issue;
                if (issue != null) {
                    LibraryItem libraryItem = issue.getLibraryItem();
                    if (libraryItem != null) {
                        serviceName = libraryItem.getServiceName();
                    }
                }
                articlesView.setService(serviceRepository.findByNameOrDefault(serviceName));
            }
            if (articlesView != null) {
                // The view is shown in TopNews mode, although the adapter was built with PelriDor
                // mode.
                articlesView.setMode(PreviewMode.TopNews);
            }
            if (articlesView != null) {
                articlesView.setPostTranslation(postTranslation);
            }
            if (articlesView != null) {
                articlesView.bindArticles(article);
            }
            if (articlesView != null) {
                // Scrolls the pager to the opened article's position in the adapter's source.
                int restoredIndex = adapter.indexInSource(article);
                articlesView.recyclerView.scrollToPosition(restoredIndex);
            }
        }

        // Runs in both branches; analytics is sent only when an article is set and the context
        // resolves to an activity.
        Article article = this.article;
        if (article != null) {
            Activity activity = ActivityRegistry.findActivity(view.getContext());
            if (activity != null) {
                analyticsTracker.onArticleTextScreen(activity, article);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView(View view) {
        // Cancel rx subscriptions.
        disposables.clear();
        // The pager's article views, those it holds off screen too, are disposed, as
        // ArticleDetailsFragment disposes its own: each sends its reading session.
        for (int i = 0; articlesView != null && i < articlesView.articleViews.size(); i++) {
            articlesView.articleViews.get(i).dispose();
        }
        ArticleDetailsPresenter presenter = articlePresenter;
        if (presenter != null) {
            // The presenter is released only after every article view has been disposed.
            presenter.release();
        }
        super.onDestroyView(view);
    }

    @Override
    public void onDetach(View view) {
        super.onDetach(view);
        // Cancels a read timer that has not fired, so a detached screen never counts a read.
        timerDisposables.clear();
        Runnable callback = onDetachCallback;
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArticlesView articlesView = this.articlesView;
        if (articlesView != null) {
            // A null current article, as with an empty pager, keeps the previously stored article.
            Article currentArticle = articlesView.getCurrentArticle();
            if (currentArticle != null) {
                article = currentArticle;
            }
        }
    }
}
