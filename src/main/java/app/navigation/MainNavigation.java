package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import actions.ActionEvents;
import app.account.tasks.DeviceAuthPresenter;
import app.articleview.ArticleDetailsViewController;
import app.articleview.BaseController;
import controllers.ControllerWrapper;
import app.collection.CollectionController;
import app.core.ServiceReachability;
import app.core.ServiceRepository;
import app.navigation2.ActivityRegistry;
import app.navigation3.Navigator;
import app.reading2.Article;
import app.reading2.ArticleImage;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import deviceauth.ActivityDeviceAuth;
import deviceid.AppConfig;
import ep.odyssey.PdfDocumentProvider;
import app.homefeed.BaseHomeFeed;
import publications.hub.LocalStoreHubController;

import java.util.Objects;

/**
 * Default navigation. Home and library open activities, catalogs and collections push a
 * CollectionController, and sign-in may go to a configured web URL.
 */
public class MainNavigation extends navigation.PageController {

    public MainNavigation(Context context, AppConfig appConfiguration, ServiceRepository serviceManager,
                          ServiceReachability serviceReachability,
                          Navigator viewControllerFactory) {
        super(context, serviceManager,  appConfiguration, serviceReachability, viewControllerFactory);
    }

    @Override
    public void openHome(Router router) {
        if (inMainActivity(router)) {
            openHomeTab(router);
            return;
        }
        openActivityWithBundle(router, this.navigator.getMainActivityClass(), null);
    }

    /**
     * Pushes a CollectionController with only the CID. openCollection also passes the collection
     * and the profile id.
     */
    @Override
    public void openCatalog(Router router, String cid) {
        Bundle bundle = new Bundle();
        bundle.putString("CID", cid);
        this.pushBundleController(router, bundle);
    }

    @Override
    public void openCollection(Router router, String cid, Collection collection, String profileId) {
        Bundle bundle = new Bundle();
        bundle.putString("CID", cid);
        bundle.putParcelable("COLLECTION", collection);
        bundle.putString("COLLECTION_PROFILE_ID", profileId);
        this.pushBundleController(router, bundle);
    }

    @Override
    public DeviceAuthPresenter createAuthPresenter(Activity activity) {
            return new ActivityDeviceAuth(activity);
    }

    @Override
    public ControllerChangeHandler createRootRouter(boolean isSignedIn) {
        return this.buildRootRouter(true);
    }

    @Override
    public void openSignIn(Router router, Bundle args, int requestForResult) {
        AppConfig.LoginSettings settings = appConfig.loginSettings;
        String url = settings.redirectUrl;
       // A configured redirect takes precedence over the search flow. When redirectEnabled is set,
       // redirectUrl must be non-null, and an empty one falls back to the flow below.
       if (settings.redirectEnabled && !(url.length() == 0)) {
            openUrl(router != null ? router.getActivity() : null, url);
            return;
        }

        // A bundle is created for null args so that requestForResult can still be stored.
        if (args == null) {
            args = new Bundle();
        }

        // A value of -1 means no result is wanted, and the key is left out.
        if (requestForResult != -1) {
            args.putInt("requestForResult", requestForResult);
        }

        BaseController searchFlow = navigator.createSearchFlow(args);
        ControllerWrapper target = new ControllerWrapper(searchFlow);
        // 62 keeps the defaults for every argument after the controller
        RouterTransaction route = RouterTransaction.with(target);
        route.pushChangeHandler(createChangeHandler(true));

        // Without a router the flow is built but not shown.
        if (router != null) {
            router.pushController(route);
        }
    }


    @Override
    public String getRouteKey(Class<?> tag, Object info) {
        String routeKey;
        // Home and non-home hub screens get different keys, so neither replaces the other. With
        // hash h, IS_HOME true gives h+1231, and false or missing gives h+1237. Info that is
        // neither an Intent nor a Bundle leaves h unchanged.
        if (Objects.equals(tag, LocalStoreHubController.class)) {
                int key = tag.hashCode();
                // 1231 and 1237 are the hash codes of true and false
                if (info instanceof Intent) {
                    key += ((Intent) info).getBooleanExtra("IS_HOME", false) ? 1231 : 1237;
                }

                if (info instanceof Bundle) {
                    key += ((Bundle) info).getBoolean("IS_HOME", false) ? 1231 : 1237;
                }

                routeKey = String.valueOf(key);
            } else {
                routeKey = super.getRouteKey(tag, info);
            }
            return routeKey;
    }

    @Override
    public Intent getMainIntent() {
        return new Intent(this.context, Main.class);
    }

    public final void pushBundleController(Router router, Bundle bundle) {
        Controller controller = new CollectionController(bundle);
        // RETAIN_DETACH keeps the controller's view when it is detached instead of releasing it.
        controller.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);

        if (router != null) {
            RouterTransaction route = RouterTransaction.with(controller);
            route.pushChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler());
            route.popChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler());
            router.pushController(route);
        }

    }

    public final void openLibrary(Router router) {
        // With libraryAsHome, the library tab opens the login activity class. Otherwise it opens
        // the library on the main activity's router, or the main activity, as openHome does.
        if (appConfig.loginSettings.libraryAsHome) {
            openActivity(router, navigator.getLoginActivityClass());
        } else if (inMainActivity(router)) {
            push(router, navigator.createLibraryFlow(null));
        } else {
            openActivityWithBundle(router, this.navigator.getMainActivityClass(), null);
        }
    }

    /** Whether router is the main activity's own: there, home and the library open on it. */
    private boolean inMainActivity(Router router) {
        return router != null && navigator.getMainActivityClass().isInstance(router.getActivity());
    }

    @Override
    public void openArticleReader(
            Router router,
            Article article,
            ArticleImage articleImage,
            BaseHomeFeed feed,
            PdfDocumentProvider pdfDocumentController,
            ActionEvents.ActionEvent postTranslation,
            Runnable onDetach
    ) {
        // A null article throws only when there is a router. With no router the call does nothing.
        if (router != null) {
            Objects.requireNonNull(article);
            ArticleDetailsViewController controller = new ArticleDetailsViewController();
            controller.article = article;
            controller.feed = feed;
            controller.pdfDocumentController = pdfDocumentController;
            controller.postTranslation = postTranslation;
            controller.onDetachCallback = onDetach;
            RouterTransaction route = RouterTransaction.with(controller);

            route.pushChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false));
            route.popChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false));
            router.pushController(route);
        }

    }
}
