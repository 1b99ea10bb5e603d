/*
 * Extends MainNavigation so that purchases and opened URLs are shown in a KYM web viewer
 * controller pushed on a Conductor router. showPurchase builds a purchase page address from the
 * issue result in its arguments, and openUrl wraps a given address. Both end in pushing the web
 * viewer, and neither pushes anything when the router is null.
 */
package app.navigation;

import android.content.Context;
import android.os.Bundle;

import app.articleview.WebViewerFragment;
import app.core.ServiceReachability;
import app.core.ServiceRepository;
import app.data.newspaper.ServiceResult;
import app.navigation2.ActivityRegistry;
import app.navigation3.Navigator;
import auth.Strings;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.oem.viewcontroller.kym.KymWebViewerViewController;
import deviceid.AppConfig;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class KymNavigation extends MainNavigation {

    public final Strings strings;
    public final ServiceResult newspaperProvider;

    public KymNavigation(Context context,
                         AppConfig appConfiguration,
                         Strings strings,
                         ServiceResult newspaperProvider,
                         ServiceRepository serviceManager,
                         ServiceReachability serviceReachability,
                         Navigator viewControllerFactory) {
        super(context, appConfiguration, serviceManager, serviceReachability, viewControllerFactory);
        this.strings = strings;
        this.newspaperProvider = newspaperProvider;
    }

    @Override
    public void showPurchase(Router router, Bundle args) {
        // The arguments may be null or may lack the issue result; either way cid stays null and
        // the publication lookup below receives null.
        GetIssuesResponse issues = args == null ? null : args.getParcelable("get_issues_result");
        String title = strings.get(Strings.Key.BUY);
        Bundle bundle = new Bundle();

        String cid = issues == null ? null : issues.getClientId();
        Publication newspaper = newspaperProvider.findPublication(cid);
        // The name in the path prefers urlName, then displayName, and finally the client id
        // itself.
        String publicationName = newspaper.urlName == null ? newspaper.displayName : newspaper.urlName;
        if (publicationName == null) {
            publicationName = cid;
        }

        String date = null;
        if (issues != null) {
            Date issueDate = issues.getDate();
            if (issueDate != null) {
                // The fixed US locale keeps the digits ASCII whatever the device locale is, giving
                // a four-digit year, month and day run together.
                date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(issueDate);
            }
        }

        // The localized Buy title is URL-encoded because it forms the last path segment and may
        // contain spaces.
        String purchaseUrl = "https://www.newsstand.example/appInterface/appPurchase/"
                + publicationName + "/" + cid + "/" + date + "/" + URLEncoder.encode(title);

        bundle.putString(WebViewerFragment.EXTRA_URL, purchaseUrl);

        if (router != null) {
            KymWebViewerViewController controller = new KymWebViewerViewController(bundle);
            RouterTransaction route = RouterTransaction.with(controller);
            // This push uses the handler from createChangeHandler(true), while pushController
            // below keeps the transaction's default handlers.
            route.pushChangeHandler(createChangeHandler(true));

            router.pushController(route);
        }
    }

    @Override
    public void pushController(Router router, Bundle args) {
        if (router != null) {
            KymWebViewerViewController controller = new KymWebViewerViewController(args);
            router.pushController(RouterTransaction.with(controller));
        }
    }

    @Override
    public void openUrl(Context context, String url) {
        // The router is looked up from the context, and pushController skips the push if that
        // lookup yields null.
        Router router = ActivityRegistry.findRouter(context);
        Bundle bundle = new Bundle();
        bundle.putString(WebViewerFragment.EXTRA_URL, url);
        pushController(router, bundle);
    }
}
