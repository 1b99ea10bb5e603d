/*
 * Hosts one article's detail screen: onCreateView inflates the layout, optionally flattens the
 * card frame and builds the ArticleDetailsView, then onAttach builds the presenter and shows the
 * article. The presenter reaches its views through three providers that look them up lazily, so it
 * can be created after the view exists. onAttach expects article to be set before it runs.
 * onDestroyView disposes the view and releases the presenter, and onActivityResult only reaches
 * the presenter between attach and destroy.
 */
package app.articleview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.NativeFlow;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview;
import com.thanthi.dtnext.dtnextapplication.R;

import app.article.ArticleDetailsPresenter;
import app.flow.ActivityResultListener;
import app.navigation2.ActivityRegistry;
import logging.Logger2;
import app.di2.ServiceLocator;
import app.reading2.Article;
import app.reading2.ArticleImage;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ArticleDetailsFragment extends BaseController {
    /**
     * Must be set before onAttach; if it is null there, only a warning is logged and no presenter
     * is created.
     */
    public Article article;
    /**
     * Passed with the article to showArticle; getMultimedia and setMultimedia read and write this
     * same field.
     */
    public ArticleImage issue;

    /** The multimedia item to open with the article: the same field as issue. */
    public ArticleImage getMultimedia() {
        return issue;
    }

    public void setMultimedia(ArticleImage multimedia) {
        this.issue = multimedia;
    }
    /**
     * Null until onAttach creates it with a non-null article, and set back to null in
     * onDestroyView.
     */
    public ArticleDetailsPresenter presenter;
    /**
     * Created in onCreateView; onDestroyView and the view provider throw an uninitialized-property
     * exception if it was never set.
     */
    public ArticleDetailsView articleDetailsView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handling runs first; the result then goes on to the presenter's native flow
        // listener.
        super.onActivityResult(requestCode, resultCode, data);
        ArticleDetailsPresenter presenter = this.presenter;
        ActivityResultListener resultListener;
        // Each link in presenter, nativeFlow and resultListener may be null, for example before
        // attach or after destroy, and then the result goes no further than the base class.
        if (presenter != null) {
            NativeFlow nativeFlow = presenter.nativeFlow;
            if (nativeFlow != null) {
                resultListener = nativeFlow.resultListener;
                if (resultListener != null) {
                    resultListener.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onAttach(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (this.article != null) {
            // The view provider returns articleDetailsView when the presenter invokes it, while
            // the tools and page-preview providers look up their views inside the attached view on
            // each call.
            ArticleDetailsViewProvider articleViewProvider = new ArticleDetailsViewProvider();
            ArticleToolsBlockProvider articleToolsProvider = new ArticleToolsBlockProvider(view);
            PagePreviewProvider pagePreviewProvider = new PagePreviewProvider(view);
            // No feed is passed. The anonymous subclass routes open, dismiss and section
            // navigation to the page controller with this controller's dialog router, in the same
            // way as ArticleNavigationController.
            this.presenter = new ArticleDetailsPresenter(
                    this, articleViewProvider, articleToolsProvider, null, pagePreviewProvider) {

                @Override
                public void onArticleOpened(Article article) {
                    Intrinsics.checkNotNullParameter(article, "article");
                    ArticleDetailsFragment.this.getPageController()
                            .openArticle(ArticleDetailsFragment.this.getDialogRouter(), article);
                }

                @Override
                public void onArticleDismissed(Article article) {
                    Intrinsics.checkNotNullParameter(article, "article");
                    ArticleDetailsFragment.this.getPageController()
                            .dismissArticle(ArticleDetailsFragment.this.getDialogRouter(), article);
                }

                @Override
                public void onSectionSelected(HomeFeedSection section) {
                    ArticleDetailsFragment.this.getPageController()
                            .openSection(ArticleDetailsFragment.this.getDialogRouter(), section);
                }
            };
            ArticleDetailsPresenter presenter = this.presenter;
            Article article = this.article;
            // The local copy was taken from the field already checked non-null above, so this
            // check holds.
            Intrinsics.checkNotNull(article);
            // The issue field may be null here and is passed through unchanged.
            presenter.showArticle(article, this.issue);
            // Logs the article screen, as the articles pager does, when an activity can be found.
            Activity activity = ActivityRegistry.findActivity(view.getContext());
            if (activity != null) {
                ServiceLocator.getInstance().analyticsTracker.onArticleTextScreen(activity, article);
            }
        } else {
            // With no article there is nothing to present, so the screen stays without a
            // presenter.
            Logger2.warn(
                    "ArticleDetailsViewController",
                    "Trying to open null article"
            );
        }
    }

    @Override
    public void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ArticleDetailsView articleDetailsView = this.articleDetailsView;
        if (articleDetailsView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("articleDetailsView");
            throw null;
        } else {
            // The view is disposed first, then the presenter is released. Clearing the field
            // afterwards stops later results and clicks from reaching a released presenter.
            articleDetailsView.dispose();
            ArticleDetailsPresenter presenter = this.presenter;
            if (presenter != null) {
                presenter.release();
            }
            this.presenter = null;
            // The base teardown runs last, after this controller's own resources are gone.
            super.onDestroyView(view);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedViewState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");
        final View view = inflater.inflate(R.layout.article_view, container, false);
        boolean isCardLayoutEnabled = ServiceLocator.getInstance().getAppSettings()
                .newspaperProvider.cardLayoutEnabled;
        // Without card layout the card look is removed: the side padding views are hidden, the
        // wrapper stretches to the full parent width, its top and bottom margins become 0 and its
        // corners become square.
        if (!isCardLayoutEnabled) {
            View articleViewCardPadding1 = view.findViewById(R.id.article_card_view_padding_left);
            View articleViewCardPadding2 = view.findViewById(R.id.article_card_view_padding_right);
            CardView articleViewCardWrapper = (CardView) view.findViewById(R.id.article_card_view_wrapper);

            // Each view is null-checked because findViewById returns null when the layout lacks
            // that id.
            if (articleViewCardPadding1 != null) {
                articleViewCardPadding1.setVisibility(View.GONE);
            }
            if (articleViewCardPadding2 != null) {
                articleViewCardPadding2.setVisibility(View.GONE);
            }
            if (articleViewCardWrapper != null) {
                ViewGroup.LayoutParams layoutParams = articleViewCardWrapper.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
            ViewGroup.LayoutParams layoutParams = articleViewCardWrapper != null ? articleViewCardWrapper.getLayoutParams() : null;
            // Margins are set only when the wrapper's params support them; other params types are
            // left alone.
            ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams
                    ? (ViewGroup.MarginLayoutParams) layoutParams
                    : null;
            if (marginLayoutParams != null) {
                marginLayoutParams.topMargin = 0;
            }
            layoutParams = articleViewCardWrapper != null ? articleViewCardWrapper.getLayoutParams() : null;
            marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams
                    ? (ViewGroup.MarginLayoutParams) layoutParams
                    : null;
            if (marginLayoutParams != null) {
                marginLayoutParams.bottomMargin = 0;
            }
            if (articleViewCardWrapper != null) {
                articleViewCardWrapper.setRadius(0);
            }
        }
        // The toolbar and bottom toolbar from the inflated layout are handed to the view, and this
        // controller is passed as its owner.
        ArticleDetailsView articleView = new ArticleDetailsView(
                container.getContext(),
                null,
                (Toolbar) view.findViewById(R.id.toolbar),
                view.findViewById(R.id.bottom_toolbar),
                this);
        this.articleDetailsView = articleView;
        FrameLayout rootView = (FrameLayout) view.findViewById(R.id.root_frame_view);
        ArticleDetailsView articleDetailsView = this.articleDetailsView;
        if (articleDetailsView != null) {
            rootView.addView(articleDetailsView);
            articleDetailsView = this.articleDetailsView;
            if (articleDetailsView != null) {
                // setupCoordinator is posted, so it runs later on the UI thread instead of during
                // onCreateView. The field is read again when it runs.
                articleDetailsView.post(new Runnable() {
                    @Override
                    public final void run() {
                        ArticleDetailsView detailsView = ArticleDetailsFragment.this.articleDetailsView;
                        if (detailsView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("articleDetailsView");
                            throw null;
                        }
                        detailsView.setupCoordinator((Toolbar) view.findViewById(R.id.toolbar));
                    }
                });
                View backgroundView = view.findViewById(R.id.background_view);
                if (backgroundView != null) {
                    // Tapping the background outside the article closes this controller.
                    backgroundView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            finish();
                        }
                    });
                }
                AnimatedPagePreview pagePreview = (AnimatedPagePreview) view.findViewById(R.id.page_preview);
                if (pagePreview != null) {
                    // A tap on the page preview passes the current article to the presenter's
                    // onArticleShared. Nothing happens if there is no presenter yet.
                    pagePreview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            ArticleDetailsPresenter presenter = ArticleDetailsFragment.this.presenter;
                            if (presenter != null) {
                                presenter.onArticleShared(ArticleDetailsFragment.this.article);
                            }
                        }
                    });
                }
                return view;
            }
        }

        Intrinsics.throwUninitializedPropertyAccessException("articleDetailsView");
        throw null;
    }

    /**
     * Supplies the article view to the presenter on demand. It throws if onCreateView has not yet
     * set the field.
     */
    final class ArticleDetailsViewProvider extends Lambda implements Function0 {
        ArticleDetailsViewProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            ArticleDetailsView articleDetailsView = ArticleDetailsFragment.this.articleDetailsView;
            if (articleDetailsView != null) {
                return articleDetailsView;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("articleDetailsView");
                throw null;
            }
        }
    }
}
