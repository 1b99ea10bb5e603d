/*
 * Shows articles similar to one article through a NativePelriDor in similar preview mode.
 * onCreateView fetches the view-model factory from the app component and wires the same pelri-dor
 * listener as the category screen. It then initializes the controller with a fresh SmartFlowArgs
 * and requests the similar articles. The controller is initialized before the article is checked,
 * so a null article throws only after initialization.
 */
package app.articleview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.pelridor.ArticleHtmlWebViewRoot;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import app.articles.interstitial.ArticlesViewModel;
import qi.ArticleVotes;
import app.di2.ServiceLocator;
import app.di2.ComponentHolder;
import app.di2.DaggerAppComponent;
import flowapi.SmartFlowArgs;
import app.reading2.Article;
import app.navigation2.ActivityRegistry;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Shows articles similar to the article field in a NativePelriDor. That field must be set before
 * onCreateView.
 */
public final class SimilarArticlesFragment extends BaseController {
    public Article article;

    /**
     * Taken from the app component in each onCreateView call when one is held. If it is still null
     * when needed, an uninitialized-property exception is thrown.
     */
    public ViewModelProvider.Factory viewModelFactory;

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedViewState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(container, "container");
        Object sl = ComponentHolder.component;
        if (sl != null) {
            viewModelFactory = ((DaggerAppComponent) sl).viewModelFactoryProvider.get();
        }
        View view = inflater.inflate(R.layout.newsfeed, container, false);
        NativePelriDor controller = (NativePelriDor) view.findViewById(R.id.webview);
        controller.setListener(new ArticleHtmlWebViewRoot.Listener() {
            @Override
            public void onBack() {
                // Back is forwarded to the hosting activity when the view's context leads to one;
                // otherwise nothing happens.
                Activity currentActivity = ActivityRegistry.findActivity(view.getContext());
                if (currentActivity != null) {
                    currentActivity.onBackPressed();
                }
            }

            @Override
            public void onShowComments(Article article, ArticleVotes comments) {
                Intrinsics.checkNotNullParameter(article, "article");
                Intrinsics.checkNotNullParameter(comments, "comment");
                // Comments and article opening are handled by the same controller, so they stay
                // inside this flow.
                controller.showComments(article, comments);
            }

            @Override
            public void onOpenArticle(Article article) {
                Intrinsics.checkNotNullParameter(article, "article");
                controller.openArticleReader(article);
            }

            // Preview-mode and title-bar changes only pass null checks and change nothing here.
            @Override
            public void onPreviewModeChanged(PreviewMode m) {
                Intrinsics.checkNotNullParameter(m, "m");
            }

            @Override
            public void onTitleBarChanged(String title, boolean color) {
                Intrinsics.checkNotNullParameter(title, "titleBar");
            }
        });
        PreviewMode previewMode = PreviewMode.Similar;
        ViewGroup pelriDorContainer = (ViewGroup) view;
        SmartFlowArgs configHolder = new SmartFlowArgs();
        ControllerLifecycleOwner<BaseController> lifecycleOwner = getViewLifecycleOwner();
        ViewModelProvider.Factory factory = viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
        // The view model is scoped to this controller's ViewModelStore, so the same store gives
        // back the same ArticlesViewModel instance.
        ArticlesViewModel viewModel = new ViewModelProvider(getViewModelStore(), factory)
            .get(ArticlesViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "provider.get(T::class.java)");
        // The router is passed in so the flow can navigate through this controller's navigation
        // stack.
        controller.initialize(
            previewMode,
            pelriDorContainer,
            configHolder,
            lifecycleOwner,
            viewModel,
            getRouter());


        Article article = this.article;
        if (article == null) {
            Intrinsics.throwUninitializedPropertyAccessException("article");
            throw null;
        }
        // The similar list is requested only after initialize has attached the flow to its
        // container, view model and lifecycle.
        controller.showSimilarArticles(article);
        ServiceLocator sl2 = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(sl2, "ServiceLocator.getInstance()");
        // The tracker must be non-null here, or this line throws a NullPointerException.
        Objects.requireNonNull(sl2.analyticsTracker);
        return view;
    }
}
