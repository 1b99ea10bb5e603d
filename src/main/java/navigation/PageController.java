package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import actions.ActionEvents;
import app.articleview.CategoryFeedFragment;
import app.core.ServiceReachability;
import app.core.ServiceRepository;
import app.homefeed.BaseHomeFeed;
import app.navigation2.ActivityRegistry;
import app.navigation3.Navigator;
import app.reading2.Article;
import app.reading2.ArticleImage;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import deviceid.AppConfig;
import ep.odyssey.PdfDocumentProvider;
import routing.ArticleOrigin;

/**
 * The app's navigation as the reading flow asks for it: the screens it opens over its own
 * (article details, catalog, sign-in, profile setup, main screen), named after what the flow
 * shows, and the lookups of the activity and router behind a view's context.
 */
public abstract class PageController extends ActivityRegistry {

    public PageController(Context context, ServiceRepository serviceManager, AppConfig appConfig,
                          ServiceReachability serviceReachability, Navigator navigator) {
        super(context, serviceManager, appConfig, serviceReachability, navigator);
    }

    /** The activity behind the context, or null. */
    public static Activity getActivity(Context context) {
        return findActivity(context);
    }

    /** The active router of the activity behind the context, or null. */
    public static Router getRouter(Context context) {
        return findRouter(context);
    }

    /** The article reader over the flow, paging through feed; origin names the screen it came from. */
    public void showArticleDetails(Router router, Article article, ArticleImage articleImage, BaseHomeFeed feed,
                                   PdfDocumentProvider pdfController, ActionEvents.ActionEvent translation,
                                   ArticleOrigin origin) {
        openArticleReader(router, article, articleImage, feed, pdfController, translation, null);
    }

    /** The catalog of the publications filter selects (see openFilter). */
    public void showCatalog(Router router, NewspaperFilter filter, boolean showCategories, boolean shouldPopFilterOnBack) {
        openFilter(router, filter, showCategories, shouldPopFilterOnBack);
    }

    /** The app's main screen, on the router behind the context. */
    public void showMain(Context context) {
        openHome(findRouter(context));
    }

    /** The account screen where a signed-in reader sets up the profile. */
    public void showProfileSetup(Router router, Bundle args) {
        push(router, navigator.createAccountFlow(args));
    }

    /** Sign-in whose result comes back under requestCode. */
    public void showSignIn(Router router, Bundle args, int requestCode) {
        openSignIn(router, args, requestCode);
    }

    /** One section of the home feed as its own flow. */
    public void showSection(Router router, HomeFeedSection section) {
        showTopArticles(router, section, section.title);
    }

    /** The articles of a section under a feed name ("topnews", "readerschoice") as their own flow. */
    public void showTopArticles(Router router, HomeFeedSection section, String categoryName) {
        Bundle args = new Bundle();
        args.putParcelable("section", section);
        args.putString("categoryName", categoryName);
        push(router, new CategoryFeedFragment(args));
    }

    /** An intent that opens a link in the device's browser. */
    public Intent getBrowser() {
        return new Intent(Intent.ACTION_VIEW);
    }
}
