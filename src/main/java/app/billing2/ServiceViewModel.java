/*
 * Drives a screen for the reader's current service: its billing info, its subscription and bundle
 * products, and the bundle list, each held as Resource LiveData. bindService makes a service
 * current, starts the billing load and subscribes to the combination of that service's
 * subscription state and its matched bundle products. resetState drops the service and returns
 * every holder to idle. The disposables container holds the screen-wide bus and subject listeners,
 * while serviceDisposables holds work for the bound service and is cleared on each reset. Failed
 * actions appear as one-shot error dialogs whose retry runs the action again.
 */
package app.billing2;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.account.UserProfileRepository;
import app.bundle.UserBundleProduct;
import app.subscription.Subscription;
import app.bundles.BundleCatalogManager;
import app.bundles.BundleFilterTask;
import app.catalog.CancelBundleTask;
import app.core.ErrorAction;
import app.core.ErrorEvent;
import app.core.Resource;
import app.core.SubscriptionState;
import app.ads.ResourceHelper;
import app.di2.ServiceLocator;
import bus.EventBus;
import events.AccountChangedEvent;
import app.events.ServiceRemovedEvent;
import app.interests.InterestsRepository;
import app.subscription2.SubscriptionManager;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.thanthi.dtnext.dtnextapplication.R;

import deviceid.AppConfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.EmptyList;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction;

public final class ServiceViewModel extends ViewModel {
    /**
     * Null until bindService and set back to null by resetState; the listeners and consumers
     * compare against it to drop results for a service that is no longer bound.
     */
    public Service service;
    public final Context context;
    public final UserProfileRepository repository;
    public final CompositeDisposable disposables;
    /**
     * Holds the bound service's work; resetState and onCleared clear it, and bindService adds to
     * it without clearing it.
     */
    public final CompositeDisposable serviceDisposables;
    public final BundleCatalogManager downloadManager;
    public final InterestsRepository subscriptionManager;
    public final MutableLiveData<Resource<BillingInfoUiData>> billingInfoState;
    public final MutableLiveData<Resource<CompositeViewModel>> subscriptionState;
    public final MutableLiveData<Boolean> hasService;
    public final MutableLiveData<Boolean> loadingState;
    public final MutableLiveData<Resource<List<Subscription>>> bundleState;
    public final MutableLiveData<ErrorEvent> dialogState;
    public final AppConfig appConfig;
    public final boolean isPremium;
    public final boolean isAnonymous;

    public ServiceViewModel(Context context, UserProfileRepository repository) {
        super();
        this.context = context;
        this.repository = repository;
        disposables = new CompositeDisposable();
        serviceDisposables = new CompositeDisposable();
        // Treated as possibly null: later uses either check it or assert it with checkNotNull.
        downloadManager = ServiceLocator.getInstance().bundleCatalogManager;
        subscriptionManager = ServiceLocator.getInstance().getSubscriptionRepository();
        billingInfoState = new MutableLiveData<>();
        subscriptionState = new MutableLiveData<>();
        hasService = new MutableLiveData<>();
        loadingState = new MutableLiveData<>();
        bundleState = new MutableLiveData<>();
        dialogState = new MutableLiveData<>();
        appConfig = ServiceLocator.getInstance().getAppSettings();
        isPremium = appConfig.features.premium;
        // Both flags are read once, at construction; isAnonymous is the negation of the premium
        // feature flag.
        isAnonymous = !isPremium;

        // Runs before any listener or binding, so every Resource holder starts idle rather than
        // null, which loadBillingInfo's checkNotNull on the billing value depends on.
        resetState();

        // When the shared subject already holds data, observeSubscriptions is subscribed once with
        // no handlers; its result is not used here.
        if (ResourceHelper.hasData(SubscriptionManager.subscriptionsSubject.getValue())) {
            SubscriptionManager.observeSubscriptions().subscribe();
        }

        // Bundle lists from the shared subject are forwarded only while a service is bound.
        // ON_ERROR_MISSING sends any error from the subject to RxJava's global error handler.
        disposables.add(SubscriptionManager.subscriptionsSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object value) {
                Resource bundles = (Resource) value;
                ServiceViewModel viewModel = ServiceViewModel.this;
                if (viewModel.service != null) {
                    viewModel.bundleState.postValue(bundles);
                }
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));

        // Removing the bound service resets all state; removing any other service is ignored.
        disposables.add(EventBus.instance.listen(ServiceRemovedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object value) {
                ServiceRemovedEvent event = (ServiceRemovedEvent) value;
                if (Intrinsics.areEqual(event.service, ServiceViewModel.this.service)) {
                    ServiceViewModel.this.resetState();
                }
            }
        }));

        // An enabled service from an account change is bound directly, without resetState first;
        // event.service must not be null.
        disposables.add(EventBus.instance.listen(AccountChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object value) {
                AccountChangedEvent event = (AccountChangedEvent) value;
                Service changedService = event.service;
                if (changedService.isEnabled()) {
                    ServiceViewModel.this.bindService(changedService);
                }
            }
        }));

        // Binding the service that is current at construction happens last, after all listeners
        // exist.
        Service currentService = ServiceLocator.getInstance().getServiceManager().getCurrent();
        if (currentService != null) {
            bindService(currentService);
        }
    }

    /**
     * Builds an error dialog whose retry button runs onRetry and whose cancel button has no
     * action; a null message falls back to the generic server-contact error string.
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
        viewModel.dialogState.setValue(event);
        // Observers active at this moment get the event from the first setValue; an observer that
        // attaches later sees null and has to ignore it.
        viewModel.dialogState.setValue(null);
    }

    @Override
    public void onCleared() {
        // Both containers are cleared, ending both the screen-wide listeners and the
        // service-scoped work.
        disposables.clear();
        serviceDisposables.clear();
    }

    /**
     * Runs the cancellation task for the product on the io scheduler, then the bundle filter step
     * on the main thread, then clears the loading flag. A failure shows a dialog whose retry calls
     * this method again with the same product and state. Nothing happens when no service is bound,
     * and state is only carried along for the retry.
     */
    public final void downloadBundle(UserBundleProduct product, CompositeViewModel state) {
        Service currentService = service;
        if (currentService != null) {
            loadingState.setValue(Boolean.TRUE);
            CompositeDisposable serviceDisposables = this.serviceDisposables;
            BundleCatalogManager manager = downloadManager;
            // Throws NullPointerException when no catalog manager was available at construction.
            Intrinsics.checkNotNull(manager);
            int userProductId = product.userProductId;
            Intrinsics.areEqual(currentService, manager.service);
            CancelBundleTask task = new CancelBundleTask(userProductId, currentService);
            // doOnComplete runs the filter before the completion action, so loading clears only
            // after filtering; an exception thrown by the filter also reaches the retry consumer.
            serviceDisposables.add(new CompletableFromAction(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new BundleFilterTask(manager, currentService, userProductId)).subscribe(new Action() {
                @Override
                public final void run() {
                    ServiceViewModel.this.loadingState.setValue(Boolean.FALSE);
                }
            }, new RetryConsumer(this, product, state)));
        }
    }

    /**
     * Returns to the unbound state: no service, every Resource holder idle, both flags false and
     * all service-scoped subscriptions disposed; setValue requires the main thread.
     */
    public final void resetState() {
        service = null;
        ResultUtils.resetToEmpty(subscriptionState);
        ResultUtils.resetToEmpty(billingInfoState);
        MutableLiveData<Boolean> hasService = this.hasService;
        Boolean value = Boolean.FALSE;
        hasService.setValue(value);
        loadingState.setValue(value);
        ResultUtils.resetToEmpty(bundleState);
        serviceDisposables.clear();
    }

    /**
     * Linear search of the latest bundle list for an entry whose cid and service name both match
     * under null-safe equality; returns false when the holder has no list data.
     */
    public final boolean hasBundle(String cid, String serviceName) {
        Resource<List<Subscription>> state = this.bundleState.getValue();
        List<Subscription> bundles = state != null ? state.getData() : null;
        Subscription bundle = null;
        if (bundles != null) {
            for (Subscription entry : bundles) {
                if (Intrinsics.areEqual(entry.cid, cid) && Intrinsics.areEqual(entry.serviceName, serviceName)) {
                    bundle = entry;
                    break;
                }
            }
        }
        return bundle != null;
    }

    /**
     * does nothing without a bound service; billing info is reloaded only when
     * ResourceHelper.hasData accepts the billing state already held.
     */
    public final void refresh() {
        Service currentService = service;
        if (currentService != null) {
            BundleCatalogManager manager = downloadManager;
            if (manager != null) {
                // The catalog manager is refreshed before the service's subscriptions are
                // reloaded.
                manager.updateForService();
            }
            subscriptionManager.loadService(currentService);
            Resource<BillingInfoUiData> subscriptions = billingInfoState.getValue();
            if (subscriptions != null && ResourceHelper.hasData(subscriptions)) {
                loadBillingInfo(currentService);
            }
        }
    }

    /**
     * false while no service is bound; true once the reader is signed in to it.
     */
    public final boolean isServiceReady() {
        Service currentService = service;
        return currentService != null && currentService.isSignedIn();
    }

    /**
     * Moves the current billing resource to its loading form and keeps that object as
     * requestState. Each result is applied only while the holder still equals requestState, so
     * results from an older request, or results arriving after resetState or a newer load, are
     * dropped. The holder must be non-null, which resetState in the constructor guarantees.
     */
    public final void loadBillingInfo(Service service) {
        MutableLiveData<Resource<BillingInfoUiData>> billingInfoState = this.billingInfoState;
        Object current = billingInfoState.getValue();
        Intrinsics.checkNotNull(current);
        billingInfoState.setValue(((Resource) current).toLoading());
        final Resource requestState = this.billingInfoState.getValue();
        CompositeDisposable serviceDisposables = this.serviceDisposables;
        // The field array is mapped to billing UI data and delivered on the main thread, which
        // lets the handlers below use setValue.
        Single billingInfoSingle = repository.getSparseArray(service, true, true).map(BillingInfoMapper.INSTANCE).observeOn(AndroidSchedulers.mainThread());
        Consumer onSuccess = new Consumer() {
            @Override
            public void accept(Object value) {
                BillingInfoUiData data = (BillingInfoUiData) value;
                if (Intrinsics.areEqual(requestState, ServiceViewModel.this.billingInfoState.getValue())) {
                    ServiceViewModel.this.billingInfoState.setValue(new Resource.Success<>(data, false));
                }
            }
        };
        Consumer onError = new Consumer() {
            @Override
            public void accept(Object value) {
                Throwable error = (Throwable) value;
                if (Intrinsics.areEqual(requestState, ServiceViewModel.this.billingInfoState.getValue())) {
                    ServiceViewModel.this.billingInfoState.setValue(ResourceHelper.errorFrom(error, ServiceViewModel.this.context));
                }
            }
        };
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        billingInfoSingle.subscribe(observer);
        // Added after subscribing; resetState disposes it, which also stops both handlers.
        serviceDisposables.add(observer);
    }

    /**
     * Sets loading and starts an asynchronous subscription refresh; the callback clears the flag
     * and, on error, offers a retry with the same arguments.
     */
    public final void reloadService(String cid, Service savedService, boolean refresh) {
        loadingState.setValue(Boolean.TRUE);
        SubscriptionManager.refreshSubscriptionsAsync(cid, false, refresh, false, savedService, new ServiceDialogCallback(this, cid, savedService, refresh));
    }

    public final void bindService(Service savedService) {
        service = savedService;
        // True only for a bound service the reader is not yet signed in to; for example, a
        // signed-in service gives false.
        hasService.setValue(savedService != null && !isServiceReady());
        loadBillingInfo(savedService);
        BundleCatalogManager manager = downloadManager;
        if (manager != null) {
            manager.updateForService();
        }
        BehaviorSubject productBundles;
        // Non-premium builds get a constant successful empty product list, so the combined result
        // depends only on the subscription state and carries no bundle subscriptions.
        if (isPremium) {
            BundleCatalogManager premiumManager = downloadManager;
            Intrinsics.checkNotNull(premiumManager);
            productBundles = premiumManager.matchedProductsState;
        } else {
            productBundles = BehaviorSubject.createDefault(new Resource.Success<>(EmptyList.INSTANCE, false));
        }
        // combineLatest emits once both sources have emitted and then on every change to either;
        // SubscriptionCombiner folds the pair into one Resource, and ServiceResultConsumer posts
        // it only while this service stays bound.
        serviceDisposables.add(Observable.combineLatest(subscriptionManager.loadService(savedService), productBundles, SubscriptionCombiner.INSTANCE).subscribe(new ServiceResultConsumer<>(this, savedService), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
    }

    /**
     * Error handler for downloadBundle: clears loading and shows the generic server error dialog,
     * whose retry calls downloadBundle again with the captured product and state.
     */
    public static final class RetryConsumer implements Consumer {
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
            viewModel.loadingState.setValue(Boolean.FALSE);
            ServiceViewModel.showErrorDialog(viewModel, null, new RetryRunnable(this), null);
        }
    }

    /**
     * Success payload for the subscription state: the service's subscription state plus the bundle
     * products that are subscriptions, each paired with its bundle. equals and hashCode compare
     * both fields and handle nulls.
     */
    public static final class CompositeViewModel {
        public final SubscriptionState userSubscription;
        public final List<kotlin.Pair<UserBundleProduct, Bundle>> bundleSubscriptions;

        public CompositeViewModel(SubscriptionState userSubscription, List<kotlin.Pair<UserBundleProduct, Bundle>> bundleSubscriptions) {
            this.userSubscription = userSubscription;
            this.bundleSubscriptions = bundleSubscriptions;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof CompositeViewModel) {
                    CompositeViewModel other = (CompositeViewModel) o;
                    if (Intrinsics.areEqual(userSubscription, other.userSubscription) && Intrinsics.areEqual(bundleSubscriptions, other.bundleSubscriptions)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            SubscriptionState subscription = userSubscription;
            // For example, a state hash of 2 and a list hash of 5 give 2*31+5 = 67; a null field
            // contributes 0.
            int result = (subscription != null ? subscription.hashCode() : 0) * 31;
            List<kotlin.Pair<UserBundleProduct, Bundle>> bundles = bundleSubscriptions;
            return result + (bundles != null ? bundles.hashCode() : 0);
        }

        @Override
        public String toString() {
            return new StringBuilder("CompositeViewModel(userSubscription=").append(userSubscription)
                    .append(", bundleSubscriptions=").append(bundleSubscriptions).append(")").toString();
        }
    }
}
