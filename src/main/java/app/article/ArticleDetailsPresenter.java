/*
 * Shows one article in a details screen and answers that view's action callbacks. The view, tools
 * block and page preview come from the supplied functions, which are called again on each use and
 * may return null, so the code checks each result before touching it. showArticle has to run
 * before callbacks that read currentArticle, because it sets that field and the service chosen for
 * it, binds the tools block and view to this presenter, and refreshes the preview. Several
 * callbacks hand their work to the NativeFlowController built in the constructor; release detaches
 * the view listener and navigates that flow back.
 */
package app.article;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.NativeFlowController;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentViewFlow;
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import app.ads.DomainResolver;
import app.ads.adapter.DispatchHolder;
import app.articleview.BaseController;
import app.bookmark.edit.EditBookmarkDialog;
import bus.EventBus;
import app.di2.ServiceLocator;
import events.EmptyJsonAction;
import app.homefeed.BaseHomeFeed;
import app.homefeed.PlainFeedProvider;
import app.navigation2.ActivityRegistry;
import app.reading2.Article;
import app.reading2.ArticleImage;
import app.reading2.Issue;
import app.reading2.Page;
import requests.RequestBuilder;
import requests.RequestExecutor;
import app.subscription.SubscriptionGate;
import app.transition.VerticalSlideTransition;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.HashSet;
import java.util.Objects;
import opinion.Opinion;

public abstract class ArticleDetailsPresenter implements ArticleDetailsView.ArticleActionListener {

    /**
     * Supplies the activity for the native flow, sharing and requests, and the router that onBack
     * and onRefresh pop.
     */
    @NonNull
    public final BaseController viewController;

    /**
     * Called on every use rather than held, so each callback gets whatever view the function
     * returns at that moment, possibly null.
     */
    @NonNull
    public final Function0<ArticleDetailsView> articleDetailsView;

    /**
     * Called fresh by showArticle; a null result skips binding the tools.
     */
    @NonNull
    public final Function0<ArticleToolsBlock> articleToolsBlock;

    /**
     * Only read in the constructor, where a PlainFeedProvider supplies the issue for the native
     * flow.
     */
    @Nullable
    public final BaseHomeFeed dataProvider;

    /**
     * Starts as the provider's current service and is replaced by setArticle; showArticle passes
     * it to the tools block, the view and the preview.
     */
    @Nullable
    public Service service;

    /**
     * Called fresh by updatePreview; a null result leaves the preview untouched.
     */
    @NonNull
    public final Function0<AnimatedPagePreview> animatedPagePreview;

    /**
     * Built in the constructor with the current service, a search source backed by this presenter,
     * and for a plain feed its issue; most callbacks that use it check it for null first.
     */
    @Nullable
    public NativeFlowController nativeFlow;

    /**
     * Null until setArticle runs; getCurrentArticle, onArticleSaved and onCommentAdded read it
     * without a check, so they depend on showArticle or setArticle having been called first.
     */
    public Article currentArticle;

    /**
     * The unchecked casts only change the declared type: each function is only invoked to produce
     * a value, so a function yielding a subtype is used where the base type is read.
     */
    @SuppressWarnings("unchecked")
    public ArticleDetailsPresenter(
            @NonNull BaseController viewController,
            @NonNull Function0<? extends ArticleDetailsView> articleDetailsView,
            @NonNull Function0<? extends ArticleToolsBlock> articleToolsBlock,
            @Nullable BaseHomeFeed dataProvider,
            @NonNull Function0<? extends AnimatedPagePreview> animatedPagePreview) {

        this.viewController = viewController;
        this.articleDetailsView = (Function0<ArticleDetailsView>) articleDetailsView;
        this.articleToolsBlock = (Function0<ArticleToolsBlock>) articleToolsBlock;
        this.dataProvider = dataProvider;
        this.animatedPagePreview = (Function0<AnimatedPagePreview>) animatedPagePreview;
        // Provisional service until setArticle picks one from the article's library item.
        service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        nativeFlow = new NativeFlowController(viewController.getActivity());
        nativeFlow.service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        // The search source is handed this presenter, so it can reach the current article and
        // view.
        nativeFlow.searchSource = new BaseSearchSource(this);
        // Only a PlainFeedProvider exposes an issue layout; other providers, or null, leave the
        // flow's issue unset.
        if (dataProvider instanceof PlainFeedProvider) {
            nativeFlow.issue = ((PlainFeedProvider) dataProvider).issueLayout.getIssue();
        }
    }

    /**
     * A direction of zero, or a preview that is currently gone, counts as an orientation change,
     * and then showPreview gets false as its last argument. Example: direction 1 on a visible
     * preview gives toRight true and last argument true; direction -1 gives toRight false and
     * true; direction 0 gives false for both.
     */
    public final void updatePreview(int direction, @NonNull Article article, @Nullable Service service) {
        final AnimatedPagePreview preview = animatedPagePreview.invoke();
        if (preview != null) {
            final Issue issue = article.publication;
            // Without an issue or a service there are no bounds to show, so the preview is
            // animated to GONE instead.
            if (issue != null && service != null) {
                final boolean wasHidden = preview.getVisibility() == View.GONE;
                final boolean orientationChanged = (direction == 0) || wasHidden;
                final boolean directionToRight = direction > 0;
                Page page;
                // Only an article with a secondary image page is previewed, using that page's
                // index to get bounds from the issue; otherwise the preview is left as it is.
                if ((page = article.secondaryImage) != null) {
                    preview.showPreview(
                            article,
                            issue.getPreviewBounds(service, page.index),
                            directionToRight,
                            !orientationChanged
                    );
                }
            } else {
                preview.animate(View.GONE, 0, 1.0f, 0.0f);
            }
        }
    }

    /**
     * Clearing the listener first stops the view from calling back into this presenter while the
     * native flow is being navigated back.
     */
    public final void release() {
        final ArticleDetailsView view = articleDetailsView.invoke();
        if (view != null) {
            view.setListener(null);
        }
        if (nativeFlow != null) {
            nativeFlow.navigateBack();
        }
    }

    /**
     * The annotation is not enforced: this returns null if no article has been set yet.
     */
    @NonNull
    public final Article getCurrentArticle() {
        return currentArticle;
    }

    /**
     * Shared completion handler that does nothing, so the subscription in onArticleUnread only
     * reacts to errors.
     */
    public static final class NoOpAction implements Action {
        public static final NoOpAction INSTANCE = new NoOpAction();

        @Override
        public final void run() {

        }
    }

    @Override
    public void onMenuAction(DispatchHolder holder) {

    }

    /**
     * Articles are matched by short title rather than identity, and two null titles also match. A
     * match redraws the preview with direction 0, so without a slide, using the provider's current
     * service rather than the field.
     */
    @Override
    public void onArticleSaved(@NonNull Article article) {
        if (Objects.equals(currentArticle.getShortTitle(), article.getShortTitle())) {
            final ServiceLocator serviceLocator = ServiceLocator.getInstance();
            updatePreview(0, article, serviceLocator.getReviewProvider().getCurrent());
        }
    }

    @Override
    public void onShareRequested(@NonNull Opinion opinion) {

    }

    /**
     * Opens the article's issue as a new task with the back stack cleared, at the secondary
     * image's page index, or page 0 when there is none; a null article or one without a
     * publication does nothing.
     */
    @Override
    public void onArticleShared(@Nullable Article article) {
        if (article != null) {
            Issue issue;
            if ((issue = article.publication) != null) {
                final NewspaperInfo newspaperInfo = NewspaperInfo.of(issue.getPublicationId(), issue.getIssueDate());
                newspaperInfo.author = article.author;
                Page page;
                if ((page = article.secondaryImage) != null) {
                    newspaperInfo.pageNumber = page.index;
                } else {
                    newspaperInfo.pageNumber = 0;
                }
                final RequestBuilder.Builder builder = new RequestBuilder.Builder(newspaperInfo);
                builder.clearBackStack = true;
                builder.openInNewTask = true;
                RequestExecutor.execute(viewController.getActivityAsBase(), builder, null);
            }
        }
    }

    /**
     * Pops the top controller of the back stack with a vertical slide as its pop animation; an
     * empty back stack makes this a no-op.
     */
    @Override
    public void onBack() {
        final Router router = viewController.getRouter();
        if (router.getBackstackSize() > 0) {
            final RouterTransaction transaction = router.getBackstack().get(router.getBackstackSize() - 1);
            transaction.controller().overridePopHandler(new VerticalSlideTransition());
            router.popController(transaction.controller());
        }
    }

    /**
     * The flow is popped while loading and restored once loading ends, so calls are expected to
     * come in true-then-false pairs.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (isLoading) {
            if (nativeFlow != null) {
                nativeFlow.popFlow();
            }
        } else {
            if (nativeFlow != null) {
                nativeFlow.restoreFlow();
            }
        }
    }

    /**
     * The view result is not used; the click goes to the native flow with false as its final flag.
     */
    @Override
    public void onArticleClicked(@NonNull Article article, int x, int y, @NonNull View v, boolean interacted) {
        final ArticleDetailsView view = articleDetailsView.invoke();
        if (nativeFlow != null) {
            nativeFlow.handleArticleClick(article, x, y, v, interacted, false);
        }
    }

    /**
     * Refreshing closes this screen by popping the current controller.
     */
    @Override
    public void onRefresh() {
        viewController.getRouter().popCurrentController();
    }

    /**
     * Each call builds a new context popup for the current article, replacing any earlier one, and
     * casts it to ArticleContextPopup to open its comments.
     */
    @Override
    public void onCommentAdded(@NonNull AddCommentViewFlow addCommentFlow) {
        if (nativeFlow != null) {
            nativeFlow.contextPopup = nativeFlow.createContextPopup(currentArticle, null);
            ((ArticleContextPopup) (nativeFlow.contextPopup)).showComments(currentArticle, null);
        }
    }

    /**
     * Without a current service or a subscription, the sign-in screen opens. For a subscriber, a
     * non-null article opens the edit-bookmark dialog when offline mode is on, or else goes
     * through a subscription-gate request. A null article with a subscription does nothing.
     */
    @Override
    public void onArticleUnread(@Nullable Article article) {
        final Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        if (service != null && SubscriptionGate.isSubscribed(service)) {
            if (article != null) {
                if (ServiceLocator.getInstance().getAppSettings().settings.offlineEnabled) {
                    final ArticleDetailsView detailsView = articleDetailsView.invoke();
                    // With no view the dialog gets a null context.
                    new EditBookmarkDialog(detailsView != null ? detailsView.getContext() : null, service, null, article.selectedIds, article).show();
                } else {
                    // The gate's callback posts an EmptyJsonAction for the article; the error
                    // handler below posts the same event, so listeners hear about the article on
                    // either path.
                    SubscriptionGate.request(service, article, () -> {
                                EventBus.instance.post(new EmptyJsonAction(article));
                                return Unit.INSTANCE;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(NoOpAction.INSTANCE, new Consumer<Throwable>() {
                                // observeOn moves delivery to the main thread, so showing the
                                // toast here is allowed.
                                @Override
                                public void accept(Throwable throwable) {
                                    EventBus.instance.post(new EmptyJsonAction(article));
                                    ArticleDetailsView it = articleDetailsView.invoke();
                                    if (it != null) {
                                        final Context context = it.getContext();
                                        Toast.makeText(context, R.string.error_network_error, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        } else {
            // The router is looked up from the view's context, so sign-in only opens while the
            // view exists.
            final ArticleDetailsView view = articleDetailsView.invoke();
            if (view != null) {
                DomainResolver.resolve("ServiceLocator.getInstance()").openSignIn(ActivityRegistry.findRouter(view.getContext()), false, false, null);
            }
        }
    }

    /**
     * The popup is cleared after dismissal, so a second call does nothing.
     */
    @Override
    public void onNavigateUp() {
        if (nativeFlow != null && nativeFlow.contextPopup instanceof ArticleContextPopup) {
            ((ArticleContextPopup) nativeFlow.contextPopup).dismiss();
            nativeFlow.contextPopup = null;
        }
    }

    /**
     * A null article is passed on to the flow unchanged.
     */
    @Override
    public void onArticleRead(@Nullable Article article) {
        if (nativeFlow != null) {
            nativeFlow.showComments(article);
        }
    }

    /**
     * Builds a fresh context popup for the article and saves it to a collection with an empty set
     * of selected ids; a null article or a missing flow does nothing.
     */
    @Override
    public void onArticleBookmarked(@Nullable Article article) {
        if (article != null) {
            if (nativeFlow != null) {
                nativeFlow.contextPopup = nativeFlow.createContextPopup(article, null);
                ((ArticleContextPopup) (nativeFlow.contextPopup)).saveToCollection(article, new HashSet<Integer>(), null);
            }
        }

    }

    /**
     * Stores the article and resolves the service from its library item's service name. With no
     * publication or library item, null is passed as the name, and the default service answers.
     */
    public final void setArticle(@NonNull Article article) {

        String serviceName = null;
        currentArticle = article;
        if (article.publication != null && article.publication.getLibraryItem() != null) {
            final Issue issue;
            if ((issue = article.publication) != null) {
                final LibraryItem libraryItem = issue.getLibraryItem();
                if (libraryItem != null) {
                    serviceName = libraryItem.getServiceName();
                }
            }
        }
        final ServiceLocator serviceLocator = ServiceLocator.getInstance();
        service = serviceLocator.getReviewProvider().findByNameOrDefault(serviceName);
    }

    /**
     * setArticle runs first so the tools and the view are bound with the service chosen for this
     * article. The tools block gets a new ArticleToolsListener on every call, and the preview is
     * redrawn with direction 0, so without a slide.
     */
    public final void showArticle(@NonNull Article article, @Nullable ArticleImage selectedImage) {

        setArticle(article);
        final ArticleToolsBlock tools = articleToolsBlock.invoke();
        if (tools != null) {
            tools.bind(currentArticle, true, service, new ArticleToolsListener(this));
        }
        final ArticleDetailsView view = articleDetailsView.invoke();
        if (view != null) {
            view.setListener(this);
            view.setArticle(currentArticle, service, null, selectedImage, PreviewMode.TopNews, null);
        }
        updatePreview(0, currentArticle, service);
    }
}
