package app.billing2;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.q_2;

import app.account.UserProfileRepository;
import app.bundle.UserBundleProduct;
import app.bundlelist.BundleEntry;
import app.bundles.BundleCatalogManager;
import app.bundles.BundleFilterTask;
import app.catalog.CancelBundleTask;
import app.core.ErrorAction;
import app.core.ErrorEvent;
import app.core.Resource;
import app.core.SubscriptionState;
import app.data.DataUtils;
import app.di2.ServiceLocator;
import app.eventbus.EventBus;
import app.events.AccountChangedEvent;
import app.events.ServiceRemovedEvent;
import app.interests.InterestsRepository;
import app.onboarding4.ServiceLocatorAccess;
import app.subscription2.SubscriptionManager;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.thanthi.dtnext.dtnextapplication.R;

import deviceid.AppConfig;

import e7.p_2;

import java.util.List;

import wm.s_2;

/**
 * state for the bound service. Service-scoped requests go into serviceDisposables so resetState
 * can drop them, while disposables lasts until onCleared.
 */
public final class ServiceViewModel extends ViewModel {
    public Service service;
    public final Context context;
    public final UserProfileRepository repository;
    public final xl.a_2 disposables;
    public final xl.a_2 serviceDisposables;
    public final BundleCatalogManager downloadManager;
    public final InterestsRepository subscriptionManager;
    public final q_2<Resource<BillingInfoUiData>> billingInfoState;
    public final q_2<Resource<CompositeViewModel>> subscriptionState;
    public final q_2<Boolean> hasService;
    public final q_2<Boolean> loadingState;
    public final q_2<Resource<List<BundleEntry>>> bundleState;
    public final q_2<ErrorEvent> dialogState;
    public final AppConfig appConfig;
    public final boolean isPremium;
    public final boolean isAnonymous;

    public ServiceViewModel(Context context, UserProfileRepository repository) {
        super();
        this.context = context;
        this.repository = repository;
        disposables = new xl.a_2();
        serviceDisposables = new xl.a_2();
        downloadManager = ServiceLocator.getInstance().bundleCatalogManager;
        subscriptionManager = ServiceLocator.getInstance().interestsRepository;
        billingInfoState = new q_2<>();
        subscriptionState = new q_2<>();
        hasService = new q_2<>();
        loadingState = new q_2<>();
        bundleState = new q_2<>();
        dialogState = new q_2<>();
        appConfig = ServiceLocatorAccess.getAppConfig("ServiceLocator.getInstance()");
        isPremium = appConfig.features.premium;
        // isAnonymous is only the negation of the premium feature flag.
        isAnonymous = !isPremium;

        // runs before any subscription, so every state starts as Idle or FALSE before the first
        // event or bindService.
        resetState();

        if (DataUtils.hasContent(SubscriptionManager.bundlesSubject.r())) {
            SubscriptionManager.getInstance().refresh();
        }

        // this subscription is kept in disposables, so it survives resetState; the service check
        // inside is what keeps bundleState Idle while nothing is bound.
        disposables.b(SubscriptionManager.bundlesSubject.l(wl.a_2.a()).n(new yl.e_2() {
            @Override
            public void accept(Object value) {
                Resource bundles = (Resource) value;
                ServiceViewModel viewModel = ServiceViewModel.this;
                if (viewModel.service != null) {
                    viewModel.bundleState.i(bundles);
                }
            }
        }, am.a_2.e, am.a_2.c, am.a_2.d));

        disposables.b(EventBus.instance.observe(ServiceRemovedEvent.class).i(wl.a_2.a()).l(new yl.e_2() {
            @Override
            public void accept(Object value) {
                ServiceRemovedEvent event = (ServiceRemovedEvent) value;
                // only removal of the bound service resets the state; events for other services
                // are ignored.
                if (p_2.a(event.service, ServiceViewModel.this.service)) {
                    ServiceViewModel.this.resetState();
                }
            }
        }));

        disposables.b(EventBus.instance.observe(AccountChangedEvent.class).i(wl.a_2.a()).l(new yl.e_2() {
            @Override
            public void accept(Object value) {
                AccountChangedEvent event = (AccountChangedEvent) value;
                Service changedService = event.service;
                // only enabled services are bound; a disabled one leaves the current binding as it
                // is.
                if (changedService.enabled) {
                    ServiceViewModel.this.bindService(changedService);
                }
            }
        }));

        // binds the current service right away when one exists.
        Service currentService = ServiceLocator.getInstance().getServiceRegistry().getCurrentService();
        if (currentService != null) {
            bindService(currentService);
        }
    }

    /**
     * a null message falls back to the generic server error text; the cancel action carries no
     * runnable.
     */
    public static final void showErrorDialog(ServiceViewModel viewModel, String message, Runnable onRetry, Runnable onCancel) {
        String title = viewModel.context.getString(R.string.error_dialog_title);
        if (message == null) {
            message = viewModel.context.getString(R.string.error_contacting_server);
        }
        String retryLabel = viewModel.context.getString(R.string.btn_retry);
        String cancelLabel = viewModel.context.getString(R.string.btn_cancel);
        ErrorAction retryAction = new ErrorAction(retryLabel, onRetry);
        ErrorAction cancelAction = new ErrorAction(cancelLabel, null);
        ErrorEvent event = new ErrorEvent(title, message, retryAction, cancelAction);
        // the dialog is a one-shot event, so the value is cleared right after
        viewModel.dialogState.l(event);
        viewModel.dialogState.l(null);
    }

    @Override
    public void onCleared() {
        disposables.d();
        serviceDisposables.d();
    }

    /**
     * does nothing without a bound service. Loading ends on completion; on failure RetryConsumer
     * ends it and offers a retry. The request sits in serviceDisposables, so resetState covers it.
     */
    public final void downloadBundle(UserBundleProduct product, CompositeViewModel state) {
        Service currentService = service;
        if (currentService != null) {
            loadingState.l(Boolean.TRUE);
            xl.a_2 serviceDisposables = this.serviceDisposables;
            BundleCatalogManager manager = downloadManager;
            p_2.c(manager);
            int userProductId = product.userProductId;
            p_2.a(currentService, manager.service);
            CancelBundleTask task = new CancelBundleTask(userProductId, currentService);
            serviceDisposables.b(new dm.g_2(task).t(rm.a_2.c).m(wl.a_2.a()).i(new BundleFilterTask(manager, currentService, userProductId)).r(new yl.a_2() {
                @Override
                public final void run() {
                    ServiceViewModel.this.loadingState.l(Boolean.FALSE);
                }
            }, new RetryConsumer(this, product, state)));
        }
    }

    /**
     * service is nulled first, so the callbacks that check service stop publishing while the
     * states go back to Idle and FALSE.
     */
    public final void resetState() {
        service = null;
        ResultUtils.resetToEmpty(subscriptionState);
        ResultUtils.resetToEmpty(billingInfoState);
        q_2<Boolean> hasService = this.hasService;
        Boolean value = Boolean.FALSE;
        hasService.l(value);
        loadingState.l(value);
        ResultUtils.resetToEmpty(bundleState);
        serviceDisposables.d();
    }

    /**
     * true only when bundleState has content with an entry that passes both the cid and the
     * serviceName checks; a null state or null content gives false.
     */
    public final boolean hasBundle(String cid, String serviceName) {
        Resource<List<BundleEntry>> state = this.bundleState.d();
        List<BundleEntry> bundles = state != null ? state.getContent() : null;
        BundleEntry bundle = null;
        if (bundles != null) {
            for (BundleEntry entry : bundles) {
                if (p_2.a(entry.cid, cid) && p_2.a(entry.serviceName, serviceName)) {
                    bundle = entry;
                    break;
                }
            }
        }
        return bundle != null;
    }

    /**
     * does nothing without a bound service; billing info is reloaded only when
     * DataUtils.hasContent accepts the billing state already held.
     */
    public final void refresh() {
        Service currentService = service;
        if (currentService != null) {
            BundleCatalogManager manager = downloadManager;
            if (manager != null) {
                manager.updateForService();
            }
            subscriptionManager.loadService(currentService);
            Resource<BillingInfoUiData> subscriptions = billingInfoState.d();
            if (subscriptions != null && DataUtils.hasContent(subscriptions)) {
                loadBillingInfo(currentService);
            }
        }
    }

    /**
     * false while no service is bound.
     */
    public final boolean isServiceReady() {
        Service currentService = service;
        return currentService != null && currentService.isReady();
    }

    /**
     * needs billingInfoState to hold a value, which resetState guarantees by setting Idle. The
     * copy is stored, then read back as requestState, and both callbacks check the state against
     * it before writing.
     */
    public final void loadBillingInfo(Service service) {
        q_2<Resource<BillingInfoUiData>> billingInfoState = this.billingInfoState;
        Object current = billingInfoState.d();
        p_2.c(current);
        billingInfoState.l(Resource.copy$default((Resource) current, null, false, 3, null));
        final Resource requestState = this.billingInfoState.d();
        xl.a_2 serviceDisposables = this.serviceDisposables;
        vl.v_2 billingInfoSingle = repository.getSparseArray(service, true, true).o(BillingInfoMapper.INSTANCE).p(wl.a_2.a());
        yl.e_2 onSuccess = new yl.e_2() {
            @Override
            public void accept(Object value) {
                BillingInfoUiData data = (BillingInfoUiData) value;
                if (p_2.a(requestState, ServiceViewModel.this.billingInfoState.d())) {
                    ServiceViewModel.this.billingInfoState.l(new Resource.Success<>(data, false, 2));
                }
            }
        };
        yl.e_2 onError = new yl.e_2() {
            @Override
            public void accept(Object value) {
                Throwable error = (Throwable) value;
                if (p_2.a(requestState, ServiceViewModel.this.billingInfoState.d())) {
                    ServiceViewModel.this.billingInfoState.l(DataUtils.toErrorResource(error, ServiceViewModel.this.context));
                }
            }
        };
        cm.g_2 observer = new cm.g_2<>(onSuccess, onError);
        // subscribed first, then added to serviceDisposables so resetState covers this request
        // too.
        billingInfoSingle.c(observer);
        serviceDisposables.b(observer);
    }

    /**
     * loading is cleared by ServiceDialogCallback on both success and error.
     */
    public final void reloadService(String cid, Service savedService, boolean refresh) {
        loadingState.l(Boolean.TRUE);
        SubscriptionManager.refreshSubscriptionsAsync(cid, false, refresh, false, savedService, new ServiceDialogCallback(this, cid, savedService, refresh));
    }

    /**
     * service is set first because isServiceReady reads it; hasService is true only for a non-null
     * service that is not yet ready.
     */
    public final void bindService(Service savedService) {
        service = savedService;
        hasService.l(savedService != null && !isServiceReady());
        loadBillingInfo(savedService);
        BundleCatalogManager manager = downloadManager;
        if (manager != null) {
            manager.updateForService();
        }
        sm.a_2 productBundles;
        // premium builds combine with the manager's matched products; the others use a fixed
        // Success resource in its place.
        if (isPremium) {
            BundleCatalogManager premiumManager = downloadManager;
            p_2.c(premiumManager);
            productBundles = premiumManager.matchedProductsState;
        } else {
            productBundles = sm.a_2.q(new Resource.Success<>(s_2.a, false, 2));
        }
        // results go through ServiceResultConsumer, which drops them once another service is
        // bound.
        serviceDisposables.b(vl.p_2.d(subscriptionManager.loadService(savedService), productBundles, SubscriptionCombiner.INSTANCE).n(new ServiceResultConsumer<>(this, savedService), am.a_2.e, am.a_2.c, am.a_2.d));
    }

    /**
     * a failed download ends loading and shows the generic error, with a retry that reruns
     * downloadBundle with the same product and state.
     */
    public static final class RetryConsumer implements yl.e_2 {
        public final ServiceViewModel viewModel;
        public final UserBundleProduct product;
        public final CompositeViewModel state;

        public RetryConsumer(ServiceViewModel viewModel, UserBundleProduct product, CompositeViewModel state) {
            this.viewModel = viewModel;
            this.product = product;
            this.state = state;
        }

        @Override
        public void accept(Object value) {
            Throwable error = (Throwable) value;
            viewModel.loadingState.l(Boolean.FALSE);
            ServiceViewModel.showErrorDialog(viewModel, null, new RetryRunnable(this), null);
        }
    }

    /**
     * value holder; equals and hashCode cover both fields, and either may be null.
     */
    public static final class CompositeViewModel {
        public final SubscriptionState userSubscription;
        public final List<vm.g_2<UserBundleProduct, Bundle>> bundleSubscriptions;

        public CompositeViewModel(SubscriptionState userSubscription, List<vm.g_2<UserBundleProduct, Bundle>> bundleSubscriptions) {
            this.userSubscription = userSubscription;
            this.bundleSubscriptions = bundleSubscriptions;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof CompositeViewModel) {
                    CompositeViewModel other = (CompositeViewModel) o;
                    if (p_2.a(userSubscription, other.userSubscription) && p_2.a(bundleSubscriptions, other.bundleSubscriptions)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * 31 * hash(userSubscription) + hash(bundleSubscriptions), with null as 0; both null gives
         * 0.
         */
        @Override
        public int hashCode() {
            SubscriptionState subscription = userSubscription;
            int result = (subscription != null ? subscription.hashCode() : 0) * 31;
            List<vm.g_2<UserBundleProduct, Bundle>> bundles = bundleSubscriptions;
            return result + (bundles != null ? bundles.hashCode() : 0);
        }

        @Override
        public String toString() {
            return m4.i_2.a(android.support.v4.media.b_2.a("CompositeViewModel(userSubscription=").append(userSubscription)
                    .append(", bundleSubscriptions="), bundleSubscriptions, ")");
        }
    }
}
