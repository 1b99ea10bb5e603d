/*
 * Shows a single category by building a NativePelriDor flow in category preview mode. The section
 * and the category name come from the constructor Bundle. onCreateView fetches the view-model
 * factory, wires the pelri-dor listener, initializes the controller and only then adds a
 * CategoryView. Without a section, only the inflated layout and listener are set up.
 */
package app.articleview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.nativeflow.flows.CategoryView;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.pelridor.ArticleHtmlWebViewRoot;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import analytics.CompositeAnalyticsTracker;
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
 * Shows one home-feed section as a category flow inside a NativePelriDor. The section and the
 * category name are read only once, from the constructor arguments.
 */
public final class CategoryFeedFragment extends BaseController {
    /**
     * Bundle keys read by the constructor: a parcelable HomeFeedSection and a plain string.
     */
    private static final String ARG_SECTION = "section";
    private static final String ARG_CAT_NAME = "categoryName";

    public final HomeFeedSection section;
    public final String categoryName;
    /**
     * Filled from the app component in onCreateView. If it is still null when the flow is built,
     * an uninitialized-property exception is thrown.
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
        // When no component is held, the field keeps its earlier value, which may be null.
        if (sl != null) {
            viewModelFactory = ((DaggerAppComponent) sl).viewModelFactoryProvider.get();
        }
        View view = inflater.inflate(R.layout.newsfeed, container, false);
        NativePelriDor controller = (NativePelriDor) view.findViewById(R.id.webview);
        controller.setListener(new ArticleHtmlWebViewRoot.Listener() {
            @Override
            public void onBack() {
                Activity currentActivity = ActivityRegistry.findActivity(view.getContext());
                if (currentActivity != null) {
                    currentActivity.onBackPressed();
                }
            }

            @Override
            public void onShowComments(Article article, ArticleVotes comments) {
                Intrinsics.checkNotNullParameter(article, "article");
                Intrinsics.checkNotNullParameter(comments, "comment");
                // Comments and article opening go back into the same controller, so both stay
                // inside this flow.
                controller.showComments(article, comments);
            }

            @Override
            public void onOpenArticle(Article article) {
                Intrinsics.checkNotNullParameter(article, "article");
                controller.openArticleReader(article);
            }

            // Preview-mode and title-bar changes are accepted with only null checks and cause no
            // change here.
            @Override
            public void onPreviewModeChanged(PreviewMode m) {
                Intrinsics.checkNotNullParameter(m, "m");
            }

            @Override
            public void onTitleBarChanged(String title, boolean color) {
                Intrinsics.checkNotNullParameter(title, "titleBar");
            }
        });
        // A missing section, from a null Bundle or a missing key, skips the whole flow setup.
        if (section != null) {
            PreviewMode previewMode = PreviewMode.Category;
            ViewGroup webView = (ViewGroup) view;
            SmartFlowArgs configHolder = new SmartFlowArgs();
            ControllerLifecycleOwner<BaseController> lifecycleOwner = getViewLifecycleOwner();
            ViewModelProvider.Factory factory = viewModelFactory;
            if (factory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
            // The view model comes from this controller's own ViewModelStore, so repeated
            // onCreateView calls on the same store get the same ArticlesViewModel.
            ArticlesViewModel viewModel = new ViewModelProvider(getViewModelStore(), factory)
                .get(ArticlesViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "provider.get(T::class.java)");
            controller.initialize(
                previewMode,
                webView,
                configHolder,
                lifecycleOwner,
                viewModel,
                getRouter());
            HomeFeedSection section = this.section;
            String categoryName = this.categoryName;
            // The CategoryView is built after initialize and takes the controller's blockListener,
            // pdfController, sizeObserver and service as they are at that point.
            controller.addView(new CategoryView(
                controller,
                controller.blockListener,
                controller.pdfController,
                controller.sizeObserver,
                controller.service,
                section,
                categoryName));
            controller.showFlowAnimated();
            ServiceLocator sl2 = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(sl2, "ServiceLocator.getInstance()");
            CompositeAnalyticsTracker analyticsTracker = sl2.analyticsTracker;
            // Page URL for the analytics tracker
            StringBuilder sb = new StringBuilder();
            // The page path has the form "/category/" plus the section id; for example, id 15
            // gives "/category/15".
            sb.append("/category/");
            sb.append(section.id);
            String pageUrl = sb.toString();
            // The tracker must be non-null here, or this line throws a NullPointerException.
            Objects.requireNonNull(analyticsTracker);
            Intrinsics.checkNotNullParameter(pageUrl, "pageURL");
        }
        return view;
    }

    public CategoryFeedFragment(Bundle args) {
        super(args);
        // A null Bundle leaves both fields null. A missing key also gives null, because
        // getParcelable and getString return null for absent keys.
        this.section = args != null ? (HomeFeedSection) args.getParcelable(ARG_SECTION) : null;
        this.categoryName = args != null ? args.getString(ARG_CAT_NAME) : null;
    }
}
