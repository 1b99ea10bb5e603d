/*
 * Runs the ordering of one newspaper issue and decides where it goes next. setIssue or
 * selectService fill the shared OrderState with the cid, issue date, service and subscription
 * status. startPurchase starts a background load on the io scheduler and hands the result to a
 * handler on the main thread. handleResponse reads the "result" code of a get-issues response and
 * then opens the issue view, asks the user to sign in or confirm a purchase, completes the order,
 * or shows an error dialog. A confirmed purchase runs processPurchase. inProgress blocks a second
 * start, callback receives one boolean outcome and is then cleared, and disposables collects the
 * subscriptions so that dispose can cancel them.
 */
package app.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.analytics.CatalogLoader;
import app.analytics.ReaderErrorConsumer;
import bus.EventBus;
import app.catalog.RequestAccessListener;
import app.catalog.SubscriptionApi;
import app.data.newspaper.DbTable;
import app.data.newspaper.ServiceResult;
import app.di2.ServiceLocator;
import app.events.MainThreadAction;
import app.events.FetchTask;
import app.handlers.DialogActionListener;
import app.handlers.DispatchConsumer;
import app.handlers.InactiveSubscriptionListener;
import app.handlers.ResultConsumer;
import app.hotspot.HotspotManager;
import authentication.AuthRepository;
import logging.Logger2;
import app.navigation2.ActivityRegistry;
import app.payment.form.CheckErrorConsumer;
import app.reader.ReaderLauncher;
import app.reading2.Issue;
import app.login.AsyncLoader;
import app.login.CancelDismissHandler;
import app.login.DialogCancelHandler;
import app.dialogs.Cancelable;
import account.payment.ActionConsumer;
import analytics.AnalyticsListener;
import deviceid.AppConfig;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.core.net.DateFormats;
import com.evsanor.pressreader.android.core.net.XmlRequest;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.pelridor.PelriDorLauncher;
import com.thanthi.dtnext.dtnextapplication.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public class OrderHelper {

    public ProgressDialog progressDialog;
    public final ServiceResult newspaperRepository;
    public final HotspotManager remoteDataSource;
    public final AppConfig settings;
    public final LibraryManager myLibrary;
    public final ActivityRegistry navigation;
    public final DialogHelper viewModel;
    public final AnalyticsListener network;
    public Throwable error;
    public ResponseListener listener;
    public boolean cancelled;
    /**
     * Set by startPurchase and cleared by the branches that end an order; while it is true,
     * startPurchase does nothing, and handleResponse shows its error dialog only once it is false.
     */
    public boolean inProgress;
    public final OrderState state;
    public NewspaperInfo newspaperInfo;
    public Marker tag;
    /**
     * These three flags are copied into the issue view's bundle by openIssueView;
     * showSingleIssueAsLatest also decides in handleResponse whether an ordinary result completes
     * the order or opens the issue view.
     */
    public boolean isLong;
    public boolean processAfterSignIn;
    public boolean showSingleIssueAsLatest;
    /**
     * Receives the order's outcome once: notifyCallback and the confirmation's cancel button null
     * it after calling it, so a later report without a newly assigned callback is dropped.
     */
    public BooleanCallback callback;
    public final dagger.Lazy<CatalogLoader> serviceProvider;
    /**
     * openIssueView sets the premium confirmation flag only when all three of these are false.
     */
    public boolean subscriptionActive;
    public boolean trialActive;
    public boolean promoActive;

    public interface Marker {
    }

    public kotlin.Triple fragmentManager;
    public final dagger.Lazy<AuthRepository> libraryProvider;
    /**
     * Collects every subscription started through it so dispose can cancel them together;
     * CompositeDisposable.clear disposes them but keeps the container usable for a later order.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public Activity activity;

    /**
     * Event type that openIssueView listens for on the EventBus; the constructor stores the issue
     * key and service but not the third argument.
     */
    public static class OrderRequest {

        public String issueKey;
        public Service service;

        public OrderRequest(Service service, String issueKey, boolean allowEmpty) {
            this.issueKey = issueKey;
            this.service = service;
        }
    }

    public interface ResponseListener {
        void onResponse(GetIssuesResponse response);

        void onError(GetIssuesResponse response);
    }

    public interface BooleanCallback {
        void onResult(boolean result);
    }

    /** An issue ordered and waiting to be downloaded: its cid and issue date. */
    public static class PendingOrder {
        public String cid;
        public IssueDateInfo issueDateInfo;
    }

    /** Told whether a pending order ended with its issue downloaded. */
    public interface OrderCallback {
        void onComplete(boolean completed);
    }

    /**
     * Only stores the collaborators and creates an empty OrderState; nothing is loaded until the
     * order data is set and a purchase is started.
     */
    public OrderHelper(Activity activity, ServiceResult newspaperRepository, HotspotManager remoteDataSource, AppConfig settings, LibraryManager myLibrary, ActivityRegistry navigation, DialogHelper viewModel, AnalyticsListener network, dagger.Lazy<CatalogLoader> provider, dagger.Lazy<AuthRepository> libraryProvider) {
        this.activity = activity;
        this.newspaperRepository = newspaperRepository;
        this.remoteDataSource = remoteDataSource;
        this.settings = settings;
        this.myLibrary = myLibrary;
        this.navigation = navigation;
        this.viewModel = viewModel;
        this.network = network;
        this.serviceProvider = provider;
        this.libraryProvider = libraryProvider;
        this.state = new OrderState();
    }

    /**
     * Mutable data shared by the order steps: setIssue and selectService write cid, issueDate,
     * service and serviceSettings, and requestIssueAvailability, handleResponse and
     * sendIssueRequest read them.
     */
    public static class OrderState {
        public String cid;
        public IssueDateInfo issueDate;
        public boolean confirmed;
        /**
         * When true, requestIssueAvailability adds an include-supplements element to the request
         * body.
         */
        public boolean includeSupplements;
        public Service service;
        public SubscriptionState serviceSettings;
        /**
         * When true, requestIssueAvailability appends a skip-message-queue element after the other
         * elements.
         */
        public boolean skipMessageQueue = false;
        public SubscriptionApi.AccountRef externalIssueInfo;
        /**
         * The purchase waiting for an authorization; PurchaseCallback clears it once the
         * authorization ends either way.
         */
        public requests.RequestBuilder pendingPurchase;
        /**
         * The subscription status a details screen keeps for its own order state (the service's
         * cached status or a fresh one); the order flow reads serviceSettings instead.
         */
        public SubscriptionState subscriptionState;
        /** Whether a subscription for cid exists on service; a details screen sets it. */
        public boolean isSubscribed;
        /** The issue the order screen shows (its cid and date); the order screen's issueDate. */
        public IssueDateInfo issueDateInfo;
        /** Whether the order screen found a subscription for cid on service. */
        public boolean subscribed;
        /** The order screen's subscribe switch: whether the user wants the subscription. */
        public boolean checked;
        /** Whether the account has an active subscription on service (from subscriptionState). */
        public boolean active;
    }

    /**
     * The callback is nulled only after it returns, so a callback that assigns a new callback from
     * inside onResult has that new one cleared too.
     */
    public final void notifyCallback(boolean success) {
        BooleanCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(success);
            this.callback = null;
        }
    }

    /**
     * Dismisses the progress dialog while the activity is alive and the dialog is showing.
     */
    public final void hideProgress() {
        if (this.activity != null && !this.activity.isFinishing() && this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * The answer to a purchase confirmation: true goes on with the purchase, false ends the order
     * and reports false once, as the confirmation's cancel button does.
     */
    public final void continuePurchase(boolean confirmed) {
        if (confirmed) {
            processPurchase();
            return;
        }
        this.inProgress = false;
        notifyCallback(false);
    }

    /**
     * Cancels all pending subscriptions and drops the callback without calling it, so a caller
     * still waiting for the outcome gets no answer after disposal.
     */
    public void dispose() {
        this.disposables.clear();
        if (this.callback != null) {
            this.callback = null;
        }
    }

    /**
     * Chooses the service used to order the publication, writes it with its status into
     * orderState, and adds each usable candidate to activeServices. Candidates are the services
     * that the local newspapers table links to the cid. A candidate is usable when it is
     * reachable, purchasable and has a subscription status, either cached or fetched. The
     * requested service is tried first. After that, a stored preferred id, a non-primary service
     * with enough trial days, the primary service, a fallback, and finally the first usable
     * candidate are tried in that order.
     */
    public static void selectService(Publication publication, Service service, List<Service> activeServices, OrderState orderState) {
        ServiceResult newspaperProvider = ServiceLocator.getInstance().getNewspaperProvider();
        String cid = publication.cid;
        LinkedList<Service> list = new LinkedList<>();
        Cursor cursor = DbTable.query(ServiceLocator.getInstance().feedProvider.getDatabase(), "newspapers", null, "cid=?", new String[]{String.valueOf(cid)}, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex("service_id");
                while (cursor.moveToNext()) {
                    Service service1 = newspaperProvider.serviceRepository.findById(cursor.getLong(columnIndex));
                    if (service1 != null) {
                        list.add(service1);
                    }
                }
            } finally {
                // The finally block closes the cursor even when a service lookup throws.
                cursor.close();
            }
        }

        // When no service is linked to the cid, neither orderState nor activeServices is touched.
        if (list.isEmpty()) {
            return;
        }
        // The requested service wins when it is usable
        for (Service candidate : list) {
            // This compares references, so only the exact Service object passed in can match here;
            // an equal service loaded as a separate object does not.
            if (candidate != service || !ServiceLocator.getInstance().getMapperProvider().isReachable(candidate) || !candidate.purchasable) {
                continue;
            }
            SubscriptionState couponSettings = candidate.subscriptionState;
            // A candidate without a cached status gets one from SubscriptionApi; when that also
            // returns null, the candidate is skipped as unusable.
            if (couponSettings == null) {
                couponSettings = SubscriptionApi.getSubscriptionStatus(candidate);
            }
            if (couponSettings != null) {
                activeServices.add(candidate);
                orderState.service = candidate;
                orderState.serviceSettings = couponSettings;
                break;
            }
        }

        // This block runs only when the first pass set no service and none was set before the
        // call, so a service already in orderState is kept.
        if (orderState.service == null) {
            // The preference key is built from orderState.cid, not from publication.cid; the
            // stored default of -1 means no preference, and the > 0 check below also rejects an id
            // of 0.
            long preferredServiceId = ServiceLocator.getInstance().getGeneralInfoProvider().preferences.getLong("Order-PreferService-" + orderState.cid, -1L);
            Iterator<Service> it = list.iterator();
            Service primaryService = null;
            Service fallbackService = null;
            while (it.hasNext()) {
                Service candidate = it.next();
                if (ServiceLocator.getInstance().getMapperProvider().isReachable(candidate) && candidate.purchasable) {
                    SubscriptionState couponSettings = candidate.subscriptionState;
                    if (couponSettings == null) {
                        couponSettings = SubscriptionApi.getSubscriptionStatus(candidate);
                    }
                    if (couponSettings != null) {
                        activeServices.add(candidate);
                        // The preferred id is checked before the primary and trial rules and does
                        // not test whether a service is already set. A preferred service therefore
                        // replaces an earlier trial pick, even when it comes later in the list or
                        // is itself primary.
                        if (preferredServiceId > 0L && preferredServiceId == candidate.id) {
                            orderState.service = candidate;
                            orderState.serviceSettings = couponSettings;
                            continue;
                        }
                        // Only the last primary candidate seen is kept. After the loop it is used
                        // only if trials are enabled or its own trial days reach the minimum.
                        if (candidate.isPrimary) {
                            primaryService = candidate;
                            continue;
                        }
                        // Only the first non-primary candidate with enough trial days is taken.
                        // For example, with minTrialDays 7, a service offering 14 days is chosen,
                        // while one offering 3 days, or a second one offering 14, ends up as
                        // fallbackService.
                        if (couponSettings.trialDays >= ServiceLocator.getInstance().getAppSettings().coupons.minTrialDays && orderState.service == null) {
                            orderState.service = candidate;
                            orderState.serviceSettings = couponSettings;
                            continue;
                        }
                        // The fallback ends up as the last usable non-primary candidate that
                        // matched none of the rules above.
                        fallbackService = candidate;
                    }
                }
            }
            if (orderState.service == null) {
                if (primaryService != null && (ServiceLocator.getInstance().getStorageProvider().trialSettings.isEnabled() || primaryService.subscriptionState.trialDays >= ServiceLocator.getInstance().getAppSettings().coupons.minTrialDays)) {
                    orderState.service = primaryService;
                    orderState.serviceSettings = primaryService.subscriptionState;
                } else if (fallbackService != null) {
                    orderState.service = fallbackService;
                    orderState.serviceSettings = fallbackService.subscriptionState;
                } else if (activeServices.size() > 0) {
                    orderState.service = activeServices.get(0);
                    orderState.serviceSettings = activeServices.get(0).subscriptionState;
                }
            }
        }
    }

    /**
     * Starts the order at most once: the call is ignored while an order runs or the activity is
     * finishing. AsyncLoader runs on the io scheduler, and its result is flat-mapped through
     * ProfileMapper. Cancelable is composed with the activity and the dlg_opening text, and the
     * outcome reaches ResultHandler with mode 0 on the main thread.
     */
    public void startPurchase() {
        if (this.inProgress || this.activity.isFinishing()) {
            return;
        }
        this.inProgress = true;

        AsyncLoader loader = new AsyncLoader(this);
        Single observable = new SingleFromCallable<>(loader).subscribeOn(Schedulers.io());
        ProfileMapper mapper = new ProfileMapper(this, 0);
        observable = new SingleFlatMap<>(observable, mapper);

        CompositeDisposable disposables = this.disposables;
        Single scheduled = observable
                .compose(new Cancelable<>(this.activity, R.string.dlg_opening))
                .observeOn(AndroidSchedulers.mainThread());
        ResultHandler handler = new ResultHandler(this, 0);
        // An error goes to RxJava's ON_ERROR_MISSING consumer, which passes it to
        // RxJavaPlugins.onError; this method does not reset inProgress when that happens.
        Consumer errorConsumer = Functions.ON_ERROR_MISSING;
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(handler, errorConsumer);
        scheduled.subscribe(observer);
        // Registering the observer lets dispose cancel a load that is still running.
        disposables.add(observer);
    }

    /**
     * Initializes the reading provider before building the launcher, then opens the uri for the
     * current order's service with no source set.
     */
    public final void openPelriDorReader(String uri) {
        Activity activity = this.activity;
        ServiceLocator.getInstance().getReadingProvider().init();
        Service service = this.state.service;
        ReaderLauncher launcher = new PelriDorLauncher(activity, null, service);
        launcher.setSource(null);
        launcher.open(uri);
    }

    public final boolean isPaymentEnabled() {
        return this.settings.payment.enabled;
    }

    /**
     * Chooses the next step from the "result" entry of the response's issueData. Codes 10 and 3
     * lead to the issue view, a purchase confirmation or sign-in. Codes 7 and 6 are refined by
     * request-access-result. Any other value either completes the order or opens the issue view.
     * Branches that return early own the outcome; the rest fall through to the error dialog at the
     * end, which shows the text in string.
     */
    public void handleResponse(GetIssuesResponse response, ResponseException responseException) {
        LibraryItem libraryItem = null;
        HashMap<String, String> hashMap;
        if (response == null) {
            hashMap = null;
        } else {
            hashMap = response.issueData;
        }
        Service service = this.state.service;

        // Default error text; later branches replace it with the exception's message, a
        // description from the server, or a code-specific string.
        String string = this.activity.getString(R.string.error_ordering_issue);
        if (hashMap == null && responseException != null) {
            string = responseException.getMessage();
            this.inProgress = false;
        } else if (hashMap == null || hashMap.get("result") == null) {
            Logger2.error("OrderHelper", "Unable to retrieve issue " + this.state.cid + " " + this.state.issueDate);
            this.inProgress = false;
        } else if (hashMap.get("result").equals("10")) {
            if (!TextUtils.isEmpty(hashMap.get("external-service-response"))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(this.activity.getString(R.string.account_status));
                builder.setMessage(hashMap.get("external-service-response"));
                builder.setPositiveButton(R.string.btn_ok, new CancelClickListener(this, response));
                builder.show();
            } else if (service != null && !service.isAnonymous()) {
                if (this.settings.purchase.enabled) {
                    if (isPaymentEnabled()) {
                        openIssueView(response, Boolean.FALSE);
                    } else {
                        // A missing price-formatted entry is treated as an inactive subscription
                        // rather than a free issue, so the user sees a notice instead of a
                        // confirmation.
                        String priceFormatted = hashMap.get("price-formatted");
                        if (priceFormatted == null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                            builder.setTitle(this.activity.getString(R.string.account_status));
                            builder.setMessage(this.activity.getString(R.string.dlg_inactive_subscription));
                            builder.setPositiveButton(this.activity.getString(R.string.btn_ok), new InactiveSubscriptionListener(this));
                            builder.show();
                        } else {
                            confirmPurchase(this.activity.getString(R.string.dlg_confirm_issue_purchase, priceFormatted), response);
                        }
                    }
                } else if (!TextUtils.isEmpty(hashMap.get("subscription-behaviour"))) {
                    // The subscription-behaviour value is used as the uri for the PelriDor reader.
                    openPelriDorReader(hashMap.get("subscription-behaviour"));
                } else {
                    SubscriptionApi.AccountRef accountRef = state.externalIssueInfo;
                    // Without an external account id, the service's product name is stored in
                    // response.currency before the view opens; it is an empty string when no
                    // status was chosen.
                    if (accountRef == null || TextUtils.isEmpty(accountRef.externalId)) {
                        SubscriptionState couponSettings = state.serviceSettings;
                        response.currency = couponSettings != null ? couponSettings.productName : "";
                        this.inProgress = false;
                        openIssueView(response, Boolean.FALSE);
                    } else {
                        SubscriptionApi.AccountRef accountRef2 = state.externalIssueInfo;
                        CompositeDisposable compositeDisposable = disposables;
                        // The library fetch is delivered to ActionConsumer together with the
                        // account reference, and its errors go to ResultHandler with mode 2; the
                        // observer is kept in disposables.
                        Single z = libraryProvider.get().fetch("library").subscribeOn(AndroidSchedulers.mainThread());
                        ActionConsumer resultConsumer = new ActionConsumer(this, accountRef2);
                        ResultHandler handler = new ResultHandler(this, 2);
                        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(resultConsumer, handler);
                        z.subscribe(observer);
                        compositeDisposable.add(observer);
                    }
                }
            } else if (response.iapProducts.isEmpty()) {
                showAuthorizationDialog(response);
            } else {
                openIssueView(response, Boolean.FALSE);
            }
            return;
        } else if (hashMap.get("result").equals("3")) {
            if (isPaymentEnabled()) {
                openIssueView(response, Boolean.FALSE);
                return;
            } else if (hashMap.get("price") != null) {
                this.inProgress = false;
                if (!this.settings.authFlags.signInAvailable || !this.settings.account.inAppPurchases) {
                    showAuthorizationDialog(response);
                } else {
                    openIssueView(response, Boolean.FALSE);
                }
                return;
            } else {
                this.inProgress = false;
            }
        } else if (hashMap.get("result").equals("7") || hashMap.get("result").equals("6")) {
            if (this.state.service.isAnonymous()) {
                showAuthorizationDialog(response);
                return;
            }
            String accessResult = hashMap.get("request-access-result");
            // With no access result, only a SubscriptionNotValid description with payment enabled
            // opens the issue view; every other case shows the default error text.
            if (accessResult == null) {
                Logger2.error("OrderHelper", "Unable to get request-access-result for " + this.state.cid + " " + this.state.issueDate);
                this.inProgress = false;
                String description = hashMap.get("result-description");
                if (isPaymentEnabled() && "SubscriptionNotValid".equals(description)) {
                    openIssueView(response, Boolean.FALSE);
                    return;
                }
            } else if (accessResult.equals("102")) {
                string = this.activity.getString(R.string.error_request_access_result_102);
                this.inProgress = false;
            } else if (accessResult.equals("202") && isPaymentEnabled()) {
                openIssueView(response, Boolean.FALSE);
                return;
            } else if (accessResult.equals("103")) {
                // Code 103 with a price asks for confirmation. When price-formatted is absent, the
                // raw price is formatted to two decimals in the default locale, so "4.5" becomes
                // "4.50", or "4,50" where the comma is the decimal separator. Code 103 without a
                // price shows the default error.
                if (hashMap.get("price") != null) {
                    String price = hashMap.get("price-formatted");
                    if (price == null) {
                        price = String.format(Locale.getDefault(), "%.2f", Float.valueOf(Float.parseFloat(hashMap.get("price"))));
                    }
                    confirmPurchase(this.activity.getString(R.string.dlg_confirm_archived_issue_purchase, price), response);
                    return;
                } else {
                    this.inProgress = false;
                }
            } else {
                Logger2.error("OrderHelper", "Request-access-result " + accessResult + " when retrieving " + this.state.cid + " " + this.state.issueDate);
                this.inProgress = false;
                // The server's full description is taken first, but a known code then overrides
                // it; code 401, for example, always shows its own fixed string.
                if (hashMap.containsKey("result-full-description")) {
                    string = hashMap.get("result-full-description");
                }
                if (accessResult.equals("401")) {
                    string = this.activity.getString(R.string.error_request_access_result_401);
                } else if (accessResult.equals("203")) {
                    string = this.activity.getString(R.string.dlg_inactive_subscription);
                } else if (accessResult.equals("410")) {
                    string = this.activity.getString(R.string.error_request_access_result_410);
                } else if (accessResult.equals("411")) {
                    string = this.activity.getString(R.string.error_request_access_result_411);
                } else if (accessResult.equals("420")) {
                    string = this.activity.getString(R.string.error_request_access_result_420);
                } else if (accessResult.equals("450")) {
                    string = this.activity.getString(R.string.error_request_access_result_450);
                } else if (accessResult.equals("451")) {
                    string = this.activity.getString(R.string.error_request_access_result_451);
                }
            }
        } else if (!this.showSingleIssueAsLatest || service == null || service.isAnonymous() || !this.settings.purchase.enabled || !isPaymentEnabled()) {
            sendIssueRequest();
            String alertText = "";
            XmlRequest.Message.Type alertType = XmlRequest.Message.Type.Alert;
            List<XmlRequest.Message> messages = XmlRequest.messages;
            boolean hasAlert = false;
            // XmlRequest.messages is a static list reached through its own lock, so every read,
            // copy and removal below holds that lock.
            synchronized (messages) {
                for (XmlRequest.Message message : messages) {
                    if (message.type.equals(alertType)) {
                        hasAlert = true;
                        break;
                    }
                }
            }
            boolean alertShown = false;
            if (hasAlert) {
                ArrayList<XmlRequest.Message> pending;
                synchronized (XmlRequest.messages) {
                    // Iterating a copy lets the loop remove the chosen message from the shared
                    // list without changing the list being iterated.
                    pending = new ArrayList<>(XmlRequest.messages);
                }
                for (XmlRequest.Message message : pending) {
                    if (XmlRequest.Message.Type.Alert.equals(message.type)) {
                        // When the activity is finishing, the alert is still consumed and
                        // alertShown is set, but the text stays empty, so neither the dialog nor
                        // notifyCallback(true) runs.
                        if (!this.activity.isFinishing()) {
                            alertText = message.text;
                        }
                        synchronized (XmlRequest.messages) {
                            XmlRequest.messages.remove(message);
                        }
                        alertShown = true;
                        break;
                    }
                }
            }
            OrderState orderState = this.state;
            IssueDateInfo issueDateInfo = orderState.issueDate;
            if (issueDateInfo != null) {
                libraryItem = this.myLibrary.findItem(orderState.cid, issueDateInfo.issueDate);
            }
            // The limited-access warning is added only for a library item with limited access on a
            // service without unlimited access, and only when the app setting asks for it. It
            // follows any server alert after a blank line, with the expiration formatted as "MMM
            // dd yyyy HH:mm" in the US locale.
            if (libraryItem != null && libraryItem.isLimited() && !this.state.service.unlimitedAccess && ServiceLocator.getInstance().getAppSettings().library.showLimitedPublicationsWarning) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd yyyy HH:mm", Locale.US);
                if (alertText != null && !alertText.isEmpty()) {
                    alertText = alertText + "\n\n";
                }
                StringBuilder builder = new StringBuilder(alertText);
                builder.append(String.format(this.activity.getString(R.string.limited_publications_dialog_message), simpleDateFormat.format(libraryItem.expirationDate)));
                alertText = builder.toString();
                alertShown = true;
            }
            // When the dialog shows, the outcome is left to its OK button listener and its cancel
            // handler instead of being reported here.
            if (alertShown && alertText != null && !alertText.isEmpty()) {
                AlertDialog.Builder ok = new AlertDialog.Builder(this.activity, R.style.Theme_Pressreader_Info_Dialog_Alert);

                ok.setMessage(alertText);
                ok.setCancelable(true);
                ok.setOnCancelListener(new DialogCancelHandler(this));
                ok.setPositiveButton(this.activity.getString(R.string.btn_ok), new OrderActionListener(this, 0));
                ok.show();
            }

            // Without an alert, success is reported at once.
            if (!alertShown) {
                notifyCallback(true);
            }
        } else {
            openIssueView(response, hashMap.get("result").equals("0"));
            return;
        }

        // Only branches that cleared inProgress reach this dialog. The completion path leaves
        // inProgress unchanged, so after startPurchase has set it to true, no error dialog appears
        // there.
        if (!this.inProgress && !this.activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(this.activity.getString(R.string.error_dialog_title));
            builder.setMessage(string);
            builder.setPositiveButton(this.activity.getString(R.string.btn_ok), new DialogActionListener(this));
            builder.show();
        }
    }

    /**
     * BackgroundTask runs on the computation scheduler, and the result is observed on the main
     * thread. One ValueBox, preset to the error_cannot_process_purchase text, is shared by
     * BackgroundTask and UiCallback. The same MainThreadAction goes both to the subscribe hook and
     * to UiCallback.
     */
    public void processPurchase() {
        ValueBox<String> message = new ValueBox<>(activity.getString(R.string.error_cannot_process_purchase));
        MainThreadAction action = new MainThreadAction(this);
        this.disposables.add(new SingleFromCallable<>(
                new BackgroundTask(this, message)
        ).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ActionConsumer(this, action))
                .subscribe(new UiCallback(this, action, message), Functions.ON_ERROR_MISSING));
    }

    /**
     * FetchTask runs on the io scheduler. Here Cancelable is composed after the switch to the main
     * thread, and the result and error go to ResultConsumer and CheckErrorConsumer.
     */
    public void checkPurchaseStatus() {
        CompositeDisposable compositeDisposable = this.disposables;
        compositeDisposable.add(new SingleFromCallable<>(new FetchTask(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new Cancelable<>(this.activity, R.string.dlg_opening))
                .subscribe(new ResultConsumer(this), new CheckErrorConsumer(this)));
    }

    /**
     * Sends a blocking get-issues request for the order's issue and returns the flag that
     * RequestAccessListener sets from the issue element, passing it errorHolder. It returns false
     * only when no issue date is set; otherwise the answer starts as true.
     */
    public boolean requestIssueAvailability(ValueBox<String> errorHolder) {
        IssueDateInfo issueDateInfo = this.state.issueDate;
        if (issueDateInfo == null) {
            return false;
        }
        String cid = this.state.cid;
        Date date = issueDateInfo.issueDate;
        boolean includeSupplements = this.state.includeSupplements;
        Service service = this.state.service;
        boolean skipMessageQueue = this.state.skipMessageQueue;
        StringBuilder xmlBuilder = new StringBuilder();
        // The body consists of bare elements: CID, the formatted issue date, a fixed
        // enable-purchase-confirmed 1, and an include-supplements element only when requested.
        xmlBuilder
                .append("<CID>")
                .append(cid)
                .append("</CID><issueDate>")
                .append(DateFormats.issueDateFormat().format(date))
                .append("</issueDate><enable-purchase-confirmed>1</enable-purchase-confirmed>")
                .append(includeSupplements ? "<include-supplements>1</include-supplements>" : "");
        String xml = xmlBuilder.toString();
        if (skipMessageQueue) {
            xml = xml + "<skip-message-queue>1</skip-message-queue>";
        }
        ValueBox<Boolean> answer = new ValueBox<>(true);
        XmlRequest xmlRequest = new XmlRequest("get-issues", false, false);
        xmlRequest.body = xml;
        xmlRequest.root.getChild("issue").setStartElementListener(new RequestAccessListener(answer, errorHolder));

        // Failures, including AssertionError, are printed and swallowed, so the method returns
        // whatever the listener set, which is still true if the listener never ran.
        try {
            xmlRequest.execute(service, null, 30000);
        } catch (AssertionError e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return answer.value.booleanValue();
    }

    /**
     * The first four characters of the tag are the cid and the next eight a yyyyMMdd date;
     * anything after character 12 is ignored. A tag shorter than 12 characters throws
     * StringIndexOutOfBoundsException. Because SimpleDateFormat is lenient by default, a month of
     * 13 rolls over into the next year instead of failing. Returns this so calls can be chained.
     */
    public OrderHelper setIssue(String issueTag, Service service) {
        String cid = issueTag.substring(0, 4);
        Date timestamp;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
            timestamp = dateFormat.parse(issueTag.substring(4, 12));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Invalid issue format");
        }
        IssueDateInfo issueDate = new IssueDateInfo(timestamp);
        this.state.cid = cid;
        this.state.issueDate = issueDate;
        this.state.service = service;
        return this;
    }

    public final void showAuthorizationDialog(GetIssuesResponse getIssuesResponse) {
        DialogInterface.OnClickListener buttonListener;
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }

        // When purchasing is disabled, or in-app purchases are on with payment enabled but no
        // product ids, the order stops. If sign-in is available, the issue view opens instead of
        // the dialog.
        if (!this.settings.purchase.enabled || (this.settings.account.inAppPurchases && isPaymentEnabled() && this.settings.payment.productIds.isEmpty())) {
            this.inProgress = false;
            if (this.settings.authFlags.signInAvailable) {
                openIssueView(getIssuesResponse, Boolean.FALSE);
                return;
            }
        }

        // One flag is shared by the cancel handler and all buttons of this dialog.
        final ValueBox<Boolean> confirmed = new ValueBox<>(false);
        String smartEditionTitle = this.activity.getString(R.string.smart_edition_name);
        // When the smart_edition_name resource is empty, the service's name is used in the
        // message.
        if (smartEditionTitle.isEmpty() && this.state.service != null) {
            smartEditionTitle = this.state.service.getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getString(R.string.account_status));
        builder.setMessage(Html.fromHtml(this.activity.getString(R.string.authorization_text, smartEditionTitle)));
        builder.setCancelable(true);
        builder.setOnCancelListener(new CancelDismissHandler(this, confirmed));

        AppConfig.AuthFlags authFlags = this.settings.authFlags;
        // Sign-in, with sign-up unless it is disabled, comes first. Without sign-in, a build that
        // is not the full version offers the install; otherwise only cancel is shown.
        if (authFlags.signInAvailable) {
            builder.setPositiveButton(R.string.sing_in, new AuthClickListener(this, confirmed, getIssuesResponse, 0));
            if (!this.settings.account.signUpDisabled) {
                builder.setNegativeButton(R.string.sign_up, new AuthClickListener(this, confirmed, getIssuesResponse, 1));
            }
        } else if (!authFlags.fullVersion) {
            builder.setPositiveButton(R.string.install_fullversion, new OrderActionListener(this, 1));
            builder.setNegativeButton(R.string.btn_cancel, new OrderCancelListener(this, confirmed, 2));
        } else {
            buttonListener = new CancelClickListener(this, confirmed);
            builder.setNegativeButton(R.string.btn_cancel, buttonListener);
        }

        if (!this.activity.isFinishing()) {
            builder.show();
        }
    }

    /**
     * Anonymous or missing services are sent to sign-in first. The dialog cannot be cancelled, so
     * only its two buttons end it, and the shared confirmed flag makes the first button press the
     * only one that acts.
     */
    public void confirmPurchase(final String message, final GetIssuesResponse getIssuesResponse) {
        Service service = this.state.service;
        if (service == null || service.isAnonymous()) {
            showAuthorizationDialog(getIssuesResponse);
            return;
        }

        final ValueBox<Boolean> confirmed = new ValueBox<>(false);

        if (!this.activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(this.activity.getString(R.string.confirmation));
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(this.activity.getString(R.string.btn_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (Boolean.TRUE.equals(confirmed.value) || activity.isFinishing()) {
                        return;
                    }
                    confirmed.value = Boolean.TRUE;
                    dialog.dismiss();
                    processPurchase();
                }
            });
            builder.setNegativeButton(this.activity.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (Boolean.TRUE.equals(confirmed.value) || activity.isFinishing()) {
                        return;
                    }
                    confirmed.value = Boolean.TRUE;
                    dialog.dismiss();
                    // Cancelling ends the order the same way continuePurchase(false) does:
                    // inProgress is cleared and false is reported once.
                    inProgress = false;
                    if (callback != null) {
                        callback.onResult(false);
                        callback = null;
                    }
                }
            });
            builder.show();
        }
    }

    public final void openIssueView(GetIssuesResponse getIssuesResponse, Boolean bool) {
        // Subscribes ResultHandler with mode 1 to OrderRequest events before opening the view, so
        // events posted while the view is open reach this helper; each call adds another
        // subscription, and dispose removes them all.
        this.disposables.add(EventBus.instance.listen(OrderRequest.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultHandler(this, 1)));
        Bundle bundle = new Bundle();
        bundle.putParcelable("get_issues_result", getIssuesResponse);
        bundle.putBoolean("is_long", this.isLong);
        bundle.putParcelable("newspaper_info", this.newspaperInfo);
        bundle.putBoolean("process_after_sign_in", this.processAfterSignIn);
        bundle.putBoolean("show_single_issue_as_latest", this.showSingleIssueAsLatest);
        bundle.putBoolean("not_allow_buying_single_issue", bool.booleanValue());
        // The premium confirmation is requested only when none of the subscription, promo or trial
        // flags is set.
        bundle.putBoolean("PaymentViewModelPremiumConfirmationKey", !this.subscriptionActive && !this.promoActive && !this.trialActive);
        this.navigation.open(ActivityRegistry.findRouter(this.activity), bundle);
    }

    public final void sendIssueRequest() {
        if (this.state.issueDate != null) {
            // The key is the cid followed by the yyyyMMdd date, the same layout setIssue parses,
            // so an issue set from a tag yields that tag's first 12 characters.
            final String issueKey = state.cid + new SimpleDateFormat("yyyyMMdd", Locale.US).format(state.issueDate.issueDate);
            final CatalogLoader manager = serviceProvider.get();
            Issue issue = new Issue(issueKey, "");
            // This subscription is not added to disposables, so dispose does not cancel a load
            // that has already started; errors are handled by ReaderErrorConsumer.PRINT_ERRORS.
            manager.loadIssue(issue).subscribe(new DispatchConsumer(issue), ReaderErrorConsumer.PRINT_ERRORS, Functions.EMPTY_ACTION);
        }
    }
}
