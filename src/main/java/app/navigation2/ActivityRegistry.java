package app.navigation2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import account.payment.BillingInfoController;
import actions.ActionEvents;
import app.account.tasks.DeviceAuthPresenter;
import app.articleview.BaseController;
import app.articleview.WebViewerFragment;
import app.core.ServiceReachability;
import app.core.ServiceRepository;
import app.di2.ServiceLocator;
import app.homefeed.BaseHomeFeed;
import app.navigation3.Navigator;
import app.onboarding2.OnboardingFragment;
import app.onboarding4.EmailConsentDialog;
import app.reading2.Article;
import app.reading2.ArticleImage;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.registration.Subscription;
import deviceid.AppConfig;
import ep.odyssey.PdfDocumentProvider;

/**
 * Routes the app's navigation requests. Callers name a screen and hand over the router it goes on
 * (the host's active router for pages, its root router for dialogs); the screens themselves come
 * from the view controller factory. Without a router a request builds nothing and shows nothing.
 * Screens opened for a result carry the request code in their arguments under "requestForResult";
 * -1 means no result is wanted and leaves the key out.
 *
 * The static lookups find the activity, router or navigation host behind any context, so views
 * and popups can navigate without holding their controller.
 */
public abstract class ActivityRegistry {

    public static final String KEY_REQUEST_FOR_RESULT = "requestForResult";

    public final Context context;
    public final ServiceRepository serviceManager;
    public final AppConfig appConfig;
    public final ServiceReachability serviceReachability;
    /** Creates the screens and names the activity classes. */
    public final Navigator navigator;

    /** The router that the reading flow last attached; used when a request comes without one. */
    private WeakReference<Router> attachedRouter = new WeakReference<>(null);

    public ActivityRegistry(Context context, ServiceRepository serviceManager, AppConfig appConfig,
                            ServiceReachability serviceReachability, Navigator navigator) {
        this.context = context;
        this.serviceManager = serviceManager;
        this.appConfig = appConfig;
        this.serviceReachability = serviceReachability;
        this.navigator = navigator;
    }

    // ---- lookups -------------------------------------------------------------------------

    /** The activity behind context, unwrapping themed and other wrappers; null if there is none. */
    public static Activity findActivity(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (!(current instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                return null;
            }
            current = base;
        }
        return null;
    }

    /** The navigation host whose activity is behind context, or null. */
    public static NavigationHost findHost(Context context) {
        Activity activity = findActivity(context);
        return activity instanceof NavigationHost ? (NavigationHost) activity : null;
    }

    /** The navigation host that shows view, or null. */
    public static NavigationHost findHost(View view) {
        return view == null ? null : findHost(view.getContext());
    }

    /** The active router of the host behind context, or null when the context has no host. */
    public static Router findRouter(Context context) {
        NavigationHost host = findHost(context);
        return host == null ? null : host.getActiveRouter();
    }

    /** The router dialogs are shown on: the root router of the host behind context, or null. */
    public static Router getDialogRouter(Context context) {
        NavigationHost host = findHost(context);
        return host == null ? null : host.getRootRouter();
    }

    /** Remembers the router of the reading flow that came to the front. */
    public void attachRouter(Router router) {
        attachedRouter = new WeakReference<>(router);
    }

    /** router, or the last attached one when router is null. */
    protected Router routerOrAttached(Router router) {
        return router != null ? router : attachedRouter.get();
    }

    // ---- transitions ---------------------------------------------------------------------

    /** A horizontal slide for pushed screens, or a plain swap when not animated. */
    public ControllerChangeHandler createChangeHandler(boolean animated) {
        return animated ? new HorizontalChangeHandler() : new SimpleSwapChangeHandler();
    }

    /** A fade for new root screens, or a plain swap when not animated. */
    public ControllerChangeHandler buildRootRouter(boolean animated) {
        return animated ? new FadeChangeHandler() : new SimpleSwapChangeHandler();
    }

    /** The change handler for the root screen shown after sign-in state is known. */
    public ControllerChangeHandler createRootRouter(boolean isSignedIn) {
        return buildRootRouter(isSignedIn);
    }

    /** The tag of a root screen: one per screen class unless a subclass splits it by info. */
    public String getRouteKey(Class<?> tag, Object info) {
        return tag.getName();
    }

    // ---- core routing --------------------------------------------------------------------

    /** args (a new bundle for null) with requestCode stored unless it is -1. */
    protected static Bundle withRequest(Bundle args, int requestCode) {
        Bundle bundle = args == null ? new Bundle() : args;
        if (requestCode != -1) {
            bundle.putInt(KEY_REQUEST_FOR_RESULT, requestCode);
        }
        return bundle;
    }

    /** Pushes controller on router with the animated change handlers; returns it, or null without a router. */
    protected Controller push(Router router, Controller controller) {
        Router target = routerOrAttached(router);
        if (target == null || controller == null) {
            return null;
        }
        target.pushController(RouterTransaction.with(controller)
                .pushChangeHandler(createChangeHandler(true))
                .popChangeHandler(createChangeHandler(true)));
        return controller;
    }

    /**
     * Shows controller as the root of a tab. A tab already in the router's backstack is brought
     * back instead of being created twice.
     */
    protected void openTab(Router router, Controller controller, Bundle args) {
        if (router == null) {
            return;
        }
        String key = getRouteKey(controller.getClass(), args);
        if (router.getControllerWithTag(key) != null) {
            router.popToTag(key);
            return;
        }
        router.setRoot(RouterTransaction.with(controller).tag(key)
                .pushChangeHandler(buildRootRouter(true)));
    }

    /** Starts activityClass from the router's activity, or from the application as a new task. */
    public void openActivityWithBundle(Router router, Class<?> activityClass, Bundle extras) {
        // A screen that the navigator names by its controller class opens as a tab of router.
        if (Controller.class.isAssignableFrom(activityClass)) {
            try {
                openTab(router, (Controller) activityClass.getConstructor().newInstance(), extras);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + activityClass.getName(), e);
            }
            return;
        }
        Activity activity = router == null ? null : router.getActivity();
        Context from = activity != null ? activity : context;
        Intent intent = new Intent(from, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public void openActivity(Router router, Class<?> activityClass) {
        openActivityWithBundle(router, activityClass, null);
    }

    /** Pushes a new instance of controllerClass, made through its no-argument constructor. */
    public void openController(Router router, Class<?> controllerClass) {
        try {
            push(router, (Controller) controllerClass.getConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + controllerClass.getName(), e);
        }
    }

    /**
     * Pops the screen on top of router and hands intent to the host as the result of the request
     * code that screen was opened with.
     */
    public void returnResult(Router router, Intent intent) {
        if (router == null) {
            return;
        }
        List<RouterTransaction> backstack = router.getBackstack();
        if (backstack.isEmpty()) {
            return;
        }
        Controller top = backstack.get(backstack.size() - 1).controller();
        int requestCode = top.getArgs().getInt(KEY_REQUEST_FOR_RESULT, -1);
        Activity activity = router.getActivity();
        router.popController(top);
        if (requestCode != -1 && activity instanceof NavigationHost) {
            ((NavigationHost) activity).dispatchActivityResult(requestCode, Activity.RESULT_OK, intent);
        }
    }

    /** Returns router to its root screen. */
    public void popToRoot(Router router, ControllerChangeHandler changeHandler) {
        if (router != null) {
            router.popToRoot(changeHandler);
        }
    }

    /** The intent that starts the main activity. */
    public Intent getMainIntent() {
        return new Intent(context, navigator.getMainActivityClass());
    }

    /** The intent that opens a library issue in the reader: its cid, service, date and issue id. */
    public Intent getReadingIntent(com.evsanor.pressreader.android.core.mylibrary.LibraryItem item) {
        Intent intent = new Intent(context, navigator.getReaderActivityClass());
        intent.putExtra("CID", item.getCid());
        intent.putExtra("service_name", item.getServiceName());
        intent.putExtra("issue_date", item.getIssueDate());
        intent.putExtra("issue_id", item.getIssueId());
        return intent;
    }

    /** Brings the main activity to the front from outside it, e.g. from a notification. */
    public Intent createLaunchIntent() {
        return getMainIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Opens the controller that a notification or link named in "forceOpenViewController": the
     * library under its own name in the main stack, any other name as a controller class on the
     * dialog router, which holds the full-screen pages.
     */
    public void handleDeeplinkedIntent(Router router, Router dialogRouter, String controllerName, Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (controllerName.equals(navigator.getLibraryController())) {
            push(router, navigator.createLibraryFlow(extras));
            return;
        }
        try {
            Class<?> controllerClass = Class.forName(controllerName);
            if (!Controller.class.isAssignableFrom(controllerClass)) {
                return;
            }
            try {
                // A screen that takes its args opens with the link's extras.
                push(dialogRouter, (Controller) controllerClass.getConstructor(Bundle.class).newInstance(extras));
            } catch (NoSuchMethodException e) {
                openController(dialogRouter, controllerClass);
            }
        } catch (ReflectiveOperationException e) {
            // An unknown name opens nothing.
        }
    }

    // ---- tabs and main screens -----------------------------------------------------------

    public void openHome(Router router) {
        if (router != null) {
            router.setRoot(RouterTransaction.with(navigator.createHomeFlow(null))
                    .pushChangeHandler(buildRootRouter(true)));
        }
    }

    public void openHomeTab(Router router) {
        Bundle args = new Bundle();
        args.putBoolean("IS_HOME", true);
        openTab(router, navigator.createHomeFlow(args), args);
    }

    public void openLocalStoreTab(Router router) {
        Bundle args = new Bundle();
        args.putBoolean("IS_HOME", false);
        Controller catalog = navigator.createCatalogFlow(args);
        // A tap on the tab while one of its lists shows brings the tab's hub back.
        Controller open = router == null ? null : router.getControllerWithTag(getRouteKey(catalog.getClass(), args));
        if (open != null) {
            for (Router stack : open.getChildRouters()) {
                stack.popToRoot();
            }
        }
        openTab(router, catalog, args);
    }

    public void openCatalog(Router router) {
        openCatalog(router, null);
    }

    public void openCatalog(Router router, String cid) {
        Bundle args = new Bundle();
        args.putString("CID", cid);
        push(router, navigator.createCatalogFlow(args));
    }

    public void openCollection(Router router, String cid, Collection collection, String profileId) {
        Bundle args = new Bundle();
        args.putString("CID", cid);
        args.putParcelable("COLLECTION", collection);
        args.putString("COLLECTION_PROFILE_ID", profileId);
        push(router, navigator.createCatalogFlow(args));
    }

    public void openIssue(Router router, String cid, String serviceName, String issueDate, int requestCode) {
        Bundle args = new Bundle();
        args.putString("CID", cid);
        args.putString("service_name", serviceName);
        args.putString("issue_date", issueDate);
        args.putString("new_order_cid", cid);
        // The issue screen reads "yyyyMMdd"; a "yyyy-MM-dd" date loses its dashes.
        args.putString("new_order_date", issueDate == null ? null : issueDate.replace("-", ""));
        push(router, navigator.createIssueFlow(withRequest(args, requestCode)));
    }

    /**
     * The arguments of the issue screen for one issue: the title's paper id, cid, the issue date as
     * "yyyyMMdd" and the service, under the keys openIssue uses and those the issue screen reads
     * ("new_order_cid", "new_order_date"); available says, as in showIssue, whether the issue can be
     * read or must be bought first.
     */
    public Bundle createIssueRequest(String paperId, String cid, String issueDate, String serviceName, boolean available) {
        Bundle args = new Bundle();
        args.putString("paper_id", paperId);
        args.putString("CID", cid);
        args.putString("service_name", serviceName);
        args.putString("issue_date", issueDate);
        args.putString("new_order_cid", cid);
        args.putString("new_order_date", issueDate);
        args.putBoolean("is_available", available);
        return args;
    }

    /** Opens the issue screen with request (see createIssueRequest) on router. */
    public void openIssue(Router router, Bundle request, int requestCode) {
        push(router, navigator.createIssueFlow(withRequest(request, requestCode)));
    }

    /** The issue of cid on date, in the controller's own router. */
    public void openIssue(Controller controller, String cid, Date date) {
        openIssue(controller.getRouter(), cid, date);
    }

    public void openIssue(Router router, String cid, Date date) {
        Bundle args = new Bundle();
        args.putString("CID", cid);
        args.putSerializable("issue_date", date);
        // The issue screen reads the issue under the order's keys, as createIssueRequest puts them.
        args.putString("new_order_cid", cid);
        args.putString("new_order_date", date == null ? null : new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(date));
        push(router, navigator.createIssueFlow(args));
    }

    public void openIssue(Activity activity, GetIssuesResponse issues) {
        showIssue(findRouter(activity), issues, true);
    }

    /** The issue that issues describes; available says whether it can be read or must be bought. */
    public void showIssue(Router router, GetIssuesResponse issues, boolean available) {
        Bundle args = new Bundle();
        args.putParcelable("get_issues_result", issues);
        args.putBoolean("is_available", available);
        push(router, navigator.createIssueFlow(args));
    }

    /** Opens the newspaper at its latest issue. */
    public void openNewspaper(Router router, String cid, String serviceName) {
        openNewspaper(router, cid, serviceName, null);
    }

    public void openNewspaper(Router router, String cid, String serviceName, Date issueDate) {
        if (issueDate == null) {
            Publication publication = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(null, cid);
            issueDate = publication != null ? publication.latestIssueDate : null;
        }
        Bundle args = new Bundle();
        args.putString("CID", cid);
        args.putString("service_name", serviceName);
        args.putSerializable("issue_date", issueDate);
        // The issue screen reads the title and the day under its own keys.
        args.putString("new_order_cid", cid);
        args.putString("new_order_date", issueDate != null ? new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(issueDate) : null);
        push(router, navigator.createIssueFlow(args));
    }

    public void openDocument(Router router, String documentId, Bundle args, String listIndex, int requestCode) {
        Bundle bundle = withRequest(args, requestCode);
        bundle.putString("document_id", documentId);
        bundle.putString("list_index", listIndex);
        push(router, navigator.createReaderFlow(bundle));
    }

    public abstract void openArticleReader(Router router, Article article, ArticleImage articleImage,
                                           BaseHomeFeed feed, PdfDocumentProvider pdfDocumentController,
                                           ActionEvents.ActionEvent postTranslation, Runnable onDetach);

    public void openBookmarks(Router router) {
        push(router, navigator.createClipFlow(null));
    }

    /** The account screen of the signed-in user. */
    public void openScreen(Router router) {
        push(router, navigator.createAccountFlow(null));
    }

    public void openSettings(Router router, Bundle args) {
        push(router, navigator.createSettingsFlow(args));
    }

    /** Sign-in over the activity's screens; its result comes back under requestCode. */
    public void openForResult(Activity activity, int requestCode) {
        openSignIn(findRouter(activity), null, requestCode);
    }

    /** Where access can be found without paying: the hotspot map, on the given router. */
    public void openOnRouter(Router router, Bundle args) {
        openHotspotMap(router, args);
    }

    public void openHotspotMap(Router router, Bundle args) {
        push(router, navigator.createDefaultFlow(args));
    }

    /** A mail to the support address; nothing when no mail app is installed. */
    public void showContactUs(Router router) {
        Activity activity = router == null ? null : router.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + navigator.getSupportEmail()));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    // ---- search --------------------------------------------------------------------------

    /** Search is hidden when the configuration turns it off. */
    public boolean shouldHideSearch(Context context, View view) {
        return !appConfig.searchSettings.isEnabled || !appConfig.search.enabled;
    }

    /** Search with the intent's extras, e.g. "search_text". */
    public void openSearch(Router router, Intent intent) {
        push(router, navigator.createSearchFlow(intent == null ? null : intent.getExtras()));
    }

    /**
     * Opens a page from a view: a forward presentation is pushed onto the active router of the
     * activity that shows the view.
     */
    public void open(publications.hub.SearchStoriesPage page, View source, publications.hub.ScreenLaunchType launchType) {
        Activity activity = findActivity(source.getContext());
        if (!(activity instanceof NavigationHost)) {
            return;
        }
        NavigationHost host = (NavigationHost) activity;
        Router router = launchType instanceof publications.hub.ScreenLaunchType.ForwardPresentation
                ? host.getActiveRouter() : host.getRootRouter();
        if (router != null) {
            push(router, page.createController(navigator));
        }
    }

    /** Search narrowed to filter text. */
    public void applyFilter(Router router, String filter) {
        Bundle args = new Bundle();
        args.putString("search_text", filter);
        push(router, navigator.createSearchFlow(args));
    }

    // ---- web -----------------------------------------------------------------------------

    /** url in the in-app web viewer, a full-screen page over the host's screens and dialogs, else in the browser. */
    public void openUrl(Context context, String url) {
        NavigationHost host = findHost(context);
        Router router = host == null ? null : host.getRootRouter();
        if (router != null) {
            Bundle args = new Bundle();
            args.putString(WebViewerFragment.EXTRA_URL, url);
            pushController(router, args);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The web viewer on the url under WebViewerFragment.EXTRA_URL. */
    public void pushController(Router router, Bundle args) {
        push(router, navigator.createUrlFlow(args.getString(WebViewerFragment.EXTRA_URL)));
    }

    // ---- sign-in and accounts ------------------------------------------------------------

    public DeviceAuthPresenter createAuthPresenter(Activity activity) {
        return new DeviceAuthPresenter(activity, false, false);
    }

    public void openSignIn(Router router, Bundle args, int requestForResult) {
        push(router, navigator.createLoginFlow(withRequest(args, requestForResult)));
    }

    /** requestForResult asks for the sign-in result under REQUEST_SIGN_IN. */
    public void openSignIn(Router router, Bundle args, boolean requestForResult) {
        openSignIn(router, args, requestForResult ? REQUEST_SIGN_IN : -1);
    }

    /** Sign-in that may go straight to e-mail login, and on to the local store afterwards. */
    public void openSignIn(Router router, boolean skipToEmailLogin, boolean toLocalStore, Bundle args) {
        Bundle bundle = args == null ? new Bundle() : args;
        bundle.putBoolean("is_skipping_to_email_login", skipToEmailLogin);
        bundle.putBoolean("toLocalStore", toLocalStore);
        openSignIn(router, bundle, -1);
    }

    /** Sign-in on the activity's own router. */
    public void openSignIn(Activity activity) {
        openSignIn(findRouter(activity), null, -1);
    }

    public static final int REQUEST_SIGN_IN = 1001;

    /** Sign-in on top of the current screens. */
    public void push(Router router, Bundle args, int requestCode) {
        openSignIn(router, args, requestCode);
    }

    /** Sign-in in place of the current top screen, so back does not return to it. */
    public void replace(Router router, Bundle args, int requestCode) {
        if (router != null) {
            router.replaceTopController(RouterTransaction.with(navigator.createLoginFlow(withRequest(args, requestCode)))
                    .pushChangeHandler(createChangeHandler(true)));
        }
    }

    /** The sign-in flow towards the screen its args name; returns it so a target can be set. */
    public Controller navigateTo(Router router, Bundle args, int requestCode) {
        return push(router, navigator.createLoginFlow(withRequest(args, requestCode)));
    }

    public void openSignUp(Router router, Bundle args, int requestCode) {
        push(router, navigator.createSignupFlow(withRequest(args, requestCode)));
    }

    public void openSignUp(Router router, Bundle args, boolean requestForResult) {
        openSignUp(router, args, requestForResult ? REQUEST_SIGN_IN : -1);
    }

    public void showRegistration(Router router, Bundle args, int requestCode) {
        push(router, navigator.createSignupFlow(withRequest(args, requestCode)));
    }

    public void showAuthorization(Router router, Bundle args, int requestCode) {
        push(router, navigator.createAccountFlow(withRequest(args, requestCode)));
    }

    /** The e-mail consent dialog; the caller may set its dismiss callback. */
    public Controller showEmailConsent(Router router, Bundle args, int requestCode) {
        return push(router, new EmailConsentDialog(withRequest(args, requestCode)));
    }

    // ---- payment -------------------------------------------------------------------------

    /** The payment screen with the order that args describes. */
    public void open(Router router, Bundle args) {
        push(router, navigator.createPaymentFlow(args));
    }

    public void showPurchase(Router router, Bundle args) {
        push(router, navigator.createPaymentFlow(args));
    }

    /** The payment confirmation of what args selects (bundle, subscription or the issue), with the billing info. */
    public void showPayment(Router router, Bundle args, int requestCode) {
        push(router, navigator.createConfirmationController(withRequest(args, requestCode)));
    }

    public void showPaymentDialog(Router router, Bundle args, int requestCode) {
        showPayment(router, args, requestCode);
    }

    public void openSubscriptions(Router router, Bundle args, int requestCode) {
        push(router, navigator.createSubscriptionFlow(withRequest(args, requestCode)));
    }

    /** The bundles on offer; args may list the publications to offer them for under "cids". */
    public void showBundles(Router router, Bundle args) {
        push(router, navigator.createSubscriptionFlow(args));
    }

    public void showTrialDialog(Router router, Bundle args) {
        Bundle bundle = args == null ? new Bundle() : args;
        bundle.putBoolean("is_trial", true);
        push(router, navigator.createSubscriptionFlow(bundle));
    }

    public void openDialog(Router router, Bundle args, int requestCode) {
        Bundle bundle = withRequest(args, requestCode);
        bundle.putBoolean("is_trial", true);
        push(router, navigator.createSubscriptionFlow(bundle));
    }

    /** The credit card details (billing info) of service, for editing. */
    public void showPaymentDialog(Router router, Parcelable billingInfo, Service service, int requestCode) {
        Bundle args = new Bundle();
        args.putParcelable("billing_info", billingInfo);
        args.putParcelable("extra_service", service);
        push(router, new BillingInfoController(withRequest(args, requestCode)));
    }

    /** The payment options for an issue; options are the payment methods offered. */
    public void showPaymentOptions(Router router, Bundle args, GetIssuesResponse issues, Parcelable billingInfo,
                                   Service service, Object options, int requestCode) {
        Bundle bundle = withRequest(new Bundle(args), requestCode);
        bundle.putParcelable("get_issues_result", issues);
        bundle.putParcelable("billing_info", billingInfo);
        bundle.putParcelable("service", service);
        push(router, navigator.createPaymentFlow(bundle));
    }

    public void showSubscriptions(Router router, Service service, ArrayList<Subscription> subscriptions,
                                  String currency, int requestCode) {
        Bundle args = new Bundle();
        args.putParcelable("service", service);
        args.putParcelableArrayList("subscriptions", subscriptions);
        args.putString("currency", currency);
        openSubscriptions(router, args, requestCode);
    }

    /** Buys subscription with billingInfo for service; fromTrial marks a purchase that ends a trial. */
    public void openPurchase(Router router, Subscription subscription, Parcelable billingInfo, Service service,
                             boolean fromTrial, int requestCode) {
        Bundle args = new Bundle();
        args.putParcelable("selected_subscription", subscription);
        args.putParcelable("billing_info", billingInfo);
        args.putParcelable("extra_service", service);
        args.putBoolean("from_trial", fromTrial);
        showPayment(router, args, requestCode);
    }

    // ---- filters, publications, collections --------------------------------------------

    /**
     * The publications that filter selects: with showCategories the filter screen with its
     * categories, else the filtered list. It stacks on the top screen, so Back returns there.
     */
    public void openFilter(Router router, NewspaperFilter filter, boolean showCategories, boolean shouldPopFilterOnBack) {
        Controller controller = showCategories ? navigator.createFilterFlow(filter) : navigator.createFilteredListFlow(filter, true);
        showFiltered(router, controller, shouldPopFilterOnBack, false);
    }

    /**
     * One section of the store; showImmediately swaps it in without animation, and such a section
     * that should not pop on back replaces the top screen instead of stacking on it.
     */
    public void openFilterSection(Router router, NewspaperFilter filter, boolean shouldPopFilterOnBack, boolean showImmediately) {
        showFiltered(router, navigator.createFilteredListFlow(filter, false), shouldPopFilterOnBack, showImmediately);
    }

    private void showFiltered(Router router, Controller controller, boolean shouldPopFilterOnBack, boolean showImmediately) {
        Router target = routerOrAttached(router);
        if (target == null) {
            return;
        }
        RouterTransaction transaction = RouterTransaction.with(controller)
                .pushChangeHandler(createChangeHandler(!showImmediately))
                .popChangeHandler(createChangeHandler(!showImmediately));
        if (shouldPopFilterOnBack || !showImmediately || !target.hasRootController()) {
            target.pushController(transaction);
        } else {
            target.replaceTopController(transaction);
        }
    }

    /** The catalog of filter; isGlobal searches every service, extendedSearch also the text. */
    public void showFilteredPublications(Router router, boolean extendedSearch, NewspaperFilter filter, boolean isGlobal) {
        push(router, navigator.createFilteredCatalogFlow(filter, isGlobal, extendedSearch));
    }

    /** Opens the publications of a filter, as {@link #showFilteredPublications}. */
    public void openPage(Router router, boolean extendedSearch, NewspaperFilter filter, boolean isGlobal) {
        showFilteredPublications(router, extendedSearch, filter, isGlobal);
    }

    /** The issues kept on the device, opened from a reading flow; enableAutoDownload is passed on. */
    public void openFromFlow(Router router, boolean enableAutoDownload) {
        push(router, navigator.createOfflineFlow(enableAutoDownload));
    }

    /** The publication the user picked, by cid (also under the key the publication screen reads). */
    public void openSelectedPublication(Router router, String cid) {
        Bundle args = new Bundle();
        args.putString("CID", cid);
        args.putString("new_order_cid", cid);
        push(router, navigator.createPublicationFlow(args));
    }

    /** The screen that edits the user's publications; returns it so the caller can be its target. */
    public Controller pushController(Router router, Bundle args, int requestCode) {
        return push(router, new OnboardingFragment(withRequest(args, requestCode)));
    }

    /** Closes the screen on top of router. */
    public void popController(Router router) {
        if (router != null && router.getBackstackSize() > 0) {
            router.popCurrentController();
        }
    }

    /** The picker of collections; the choice comes back under requestCode. */
    public void openCollectionPicker(View anchor, Router router, Bundle args, int requestCode) {
        push(router, navigator.createCollectionPicker(withRequest(args, requestCode)));
    }

    /** The local store, opened for a result; args may carry the service's own "SERVER_URL". */
    public void showStore(Router router, Bundle args, int requestCode) {
        push(router, navigator.createCatalogFlow(withRequest(args, requestCode)));
    }

    /** The publication with cid, titled title, with its issues. */
    public void openPublication(Router router, String cid, String title) {
        Bundle args = new Bundle();
        args.putString("CID", cid);
        args.putString("TITLE", title);
        // The publication screen reads them under the order's keys, as the longer form puts them.
        args.putString("new_order_cid", cid);
        args.putString("title", title);
        push(router, navigator.createPublicationFlow(args));
    }

    /**
     * The publication with cid at the issue of issueDate ("yyyyMMdd"; null for the latest), titled
     * title, from serviceName's catalog, under the keys the publication screen reads.
     */
    public void openPublication(Router router, String cid, String serviceName, String issueDate, boolean forceDownload,
                                int requestCode, String title, boolean editionMode, boolean isHome) {
        Bundle args = withRequest(null, requestCode);
        args.putString("CID", cid);
        args.putString("new_order_cid", cid);
        args.putString("service_name", serviceName);
        args.putString("new_order_date", issueDate);
        args.putBoolean("forceDownload", forceDownload);
        args.putString("TITLE", title);
        args.putString("title", title);
        args.putBoolean("edition_mode", editionMode);
        args.putBoolean("IS_HOME", isHome);
        push(router, navigator.createPublicationFlow(args));
    }

    /** The placed order orderId, on the activity's own router. */
    public void openOrder(Activity activity, String orderId) {
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        push(findRouter(activity), navigator.createPaymentFlow(args));
    }

    /** Payment for productName of service. */
    public void openPayment(Router router, Service service, Bundle args, String productName, int requestCode) {
        Bundle bundle = withRequest(args, requestCode);
        bundle.putParcelable("service", service);
        bundle.putString("product_name", productName);
        push(router, navigator.createPaymentFlow(bundle));
    }

    /** The service's account page at url, in the web viewer. */
    public void showAccountPage(Router router, Service service, Bundle args, String url, int requestCode) {
        Controller controller = navigator.createUrlFlow(url);
        withRequest(controller.getArgs(), requestCode).putParcelable("service", service);
        push(router, controller);
    }

    // ---- articles ------------------------------------------------------------------------

    public void openArticle(Router router, Article article) {
        openArticleReader(router, article, null, null, null, null, null);
    }

    /** One section of the home feed as its own flow, under its title. */
    public void openSection(Router router, com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection section) {
        Bundle args = new Bundle();
        args.putParcelable("section", section);
        args.putString("categoryName", section.title);
        push(router, new app.articleview.CategoryFeedFragment(args));
    }

    /** The articles similar to article (SimilarArticlesFragment). */
    public void openSimilarArticles(Router router, Article article) {
        app.articleview.SimilarArticlesFragment fragment = new app.articleview.SimilarArticlesFragment();
        fragment.article = article;
        push(router, fragment);
    }

    /**
     * Closes the article's screen when it is the one on top: the reader or an article's details.
     * Another screen above it stays.
     */
    public void dismissArticle(Router router, Article article) {
        Controller top = router != null && router.getBackstackSize() > 0
                ? router.getBackstack().get(router.getBackstackSize() - 1).controller() : null;
        if (top instanceof app.articleview.ArticleDetailsViewController || top instanceof app.articleview.ArticleDetailsFragment) {
            popController(router);
        }
    }

    /** Pushes controller; returns it, or null without a router. */
    public Controller navigateTo(Router router, Controller controller) {
        return push(router, controller);
    }

    // ---- accounts ------------------------------------------------------------------------

    /** The default page of the accounts pane and the More hub: the settings. */
    public Controller showDefault(Router router, Bundle args) {
        return push(router, navigator.createSettingsFlow(args == null ? new Bundle() : args));
    }

    /** The account page of the service with serviceId. */
    public Controller openService(Router router, long serviceId) {
        Bundle args = new Bundle();
        args.putLong("service_id", serviceId);
        return push(router, navigator.createAccountFlow(args));
    }

    /** A page of the More menu, on the activity's own router. */
    public void openPage(Activity activity, String pageId) {
        Bundle args = new Bundle();
        args.putString("PAGE_ID", pageId);
        push(findRouter(activity), navigator.createSettingsFlow(args));
    }

    // ---- other requests ------------------------------------------------------------------

    /** The settings the onboarding offers, as a dialog whose caller may become its target. */
    public Controller showDialog(Router router, Bundle args, int requestCode) {
        return push(router, navigator.createSettingsFlow(withRequest(args, requestCode)));
    }

    /** A screen opened for a result that comes back to the host under requestCode. */
    public void startActivityForResult(Router router, Bundle args, int requestCode) {
        push(router, navigator.createDefaultFlow(withRequest(args, requestCode)));
    }

    /** Leaves the reading screen on router, as the back key does. */
    public void navigate(Router router) {
        if (router != null) {
            router.handleBack();
        }
    }

    /** Brings the main activity to the front from context. */
    public void launch(Context context) {
        Intent intent = createLaunchIntent();
        context.startActivity(intent);
    }
}
