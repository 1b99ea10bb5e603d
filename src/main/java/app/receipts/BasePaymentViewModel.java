package app.receipts;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.j_2;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.IssueSchedule;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics.CompositeAnalyticsTracker;
import app.core.AccessBase;
import app.core.Resource;
import app.core.SingleLiveEvent;
import app.di2.ComponentHolder;
import app.di2.DaggerAppComponent;
import app.di2.ServiceLocator;
import app.media.BillingPresenterFactory;
import billing.BillingPresenter;
import deviceid.AppConfig;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import logging.Logger2;
import purchase.PurchaseDelegate;

/**
 * The payment model of the bundles dialog (app.payment.PaymentDialogFragment): what the dialog
 * offers, the store's details of the issue's products, and what the dialog is to do next
 * (menuState). A picked bundle goes to the service's payment of it, once the service holds an
 * activation (else to registration or sign-in first); a bundle or product sold through the store
 * goes to the store, and the store's purchases come back through billingManager to be ordered.
 */
public class BasePaymentViewModel extends ViewModel implements PurchaseDelegate {

    /** What the dialog was opened for; the args give its index under "PaymentViewModelContentTypeKey". */
    public enum ContentType {
        Bundles,
        SingleIssue,
        Subscription
    }

    /** Where a store purchase stands. */
    public abstract static class PurchaseState {
        public static final class Idle extends PurchaseState {
            public static final Idle INSTANCE = new Idle();
        }

        public static final class Purchasing extends PurchaseState {
            public static final Purchasing INSTANCE = new Purchasing();
        }
    }

    public boolean showIssuePurchase;
    public boolean showSubscriptions;
    public boolean showBundles;
    public boolean premiumConfirmation;
    public int flowType;
    public ContentType contentType;
    public GetIssuesResponse issuesResponse;
    public IssueSchedule issueSchedule;

    public final BillingPresenter billingManager;
    public final AppConfig appConfiguration;
    public final CompositeAnalyticsTracker analyticsTracker;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** The issue's store products, priced by the store. */
    public final MutableLiveData<Resource<List<IapProduct>>> products = new MutableLiveData<>();
    public final MutableLiveData<Boolean> signInVisible = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> purchaseInProgress = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<PurchaseState> purchaseState = new MutableLiveData<>();
    public final MutableLiveData<AccessBase> subscriptionStatus = new MutableLiveData<>();
    public final SingleLiveEvent<Object> menuState = new SingleLiveEvent<>();

    public BasePaymentViewModel() {
        DaggerAppComponent component = (DaggerAppComponent) ComponentHolder.component;
        billingManager = BillingPresenterFactory.create(component.billingManager, ServiceLocator.getInstance().applicationContext);
        appConfiguration = ServiceLocator.getInstance().getAppSettings();
        analyticsTracker = ServiceLocator.getInstance().analytics;
    }

    /** The service of the issue, as the locator holds it now. */
    public Service getService() {
        Service service = issuesResponse != null ? issuesResponse.service : null;
        Service current = service != null ? ServiceLocator.getInstance().getReviewProvider().findByName(service.getName()) : null;
        if (current != null) {
            return current;
        }
        return service != null ? service : ServiceLocator.getInstance().getCurrentService();
    }

    /** Signed in with a user account on the issue's service. */
    public boolean isSignedIn() {
        Service service = getService();
        return service != null && service.isSignedIn();
    }

    /** Asks the store for the details (prices) of the issue's store products; refresh asks again when they are loaded. */
    public void loadProducts(boolean refresh) {
        Resource<List<IapProduct>> current = products.getValue();
        if (!refresh && current instanceof Resource.Success) {
            return;
        }
        List<IapProduct> iapProducts = issuesResponse != null && issuesResponse.iapProducts != null ? issuesResponse.iapProducts : Collections.emptyList();
        List<String> skus = new ArrayList<>();
        for (IapProduct product : iapProducts) {
            skus.add(product.sku);
        }
        disposables.add(billingManager.loadProductDetails(skus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(details -> {
                    if (issuesResponse != null) {
                        issuesResponse.applySkuDetails(details);
                    }
                    products.setValue(new Resource.Success<>(iapProducts, false));
                }, error -> products.setValue(new Resource.Error<>(String.valueOf(error.getMessage()), false, iapProducts, false))));
    }

    /**
     * A picked bundle: one the store sells is bought there; otherwise the service's payment of it
     * opens, after registration (or sign-in, for a user account) when the device holds no
     * activation on the service; the result comes back under 2002.
     */
    @Override
    public void openIssue(Activity activity, Bundle bundle, NewspaperBundleInfo info) {
        if (bundle.iapProduct != null) {
            purchaseProduct(activity, bundle.iapProduct);
            return;
        }
        Service service = getService();
        if (service == null || !service.isAuthorized()) {
            android.os.Bundle args = new android.os.Bundle();
            args.putBoolean("return_to_payment", true);
            args.putParcelable("get_issues_result", issuesResponse);
            IssueHubDelegate.Action.Screen screen = service != null && service.isRegisteredAccount()
                    ? IssueHubDelegate.Action.Screen.AuthorizeAccount : IssueHubDelegate.Action.Screen.RegisterAccount;
            menuState.setValue(new IssueHubDelegate.Action.Navigate(screen, args, 2002));
            return;
        }
        menuState.setValue(new IssueHubDelegate.Action.ShowScreen(bundle, info, null, null, issuesResponse, null, service, null, 2000));
    }

    /**
     * Buys a product through the store. A store that can't sell it (no details for it, or the
     * purchase screen doesn't open) ends in the connection error, whose retry buys it again.
     */
    @Override
    public void purchaseProduct(Activity activity, IapProduct product) {
        purchaseState.setValue(PurchaseState.Purchasing.INSTANCE);
        purchaseInProgress.setValue(Boolean.TRUE);
        disposables.add(billingManager.loadProductDetails(Collections.singletonList(product.sku))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(details -> {
                    SkuDetails sku = details.get(product.sku);
                    if (sku == null || billingManager.billingClient.launchBillingFlow(activity, sku) != j_2.OK) {
                        purchaseFailed(activity, product);
                    }
                }, error -> purchaseFailed(activity, product)));
    }

    private void purchaseFailed(Activity activity, IapProduct product) {
        Logger2.log("IAP", "the store didn't sell " + product.sku);
        purchaseState.setValue(PurchaseState.Idle.INSTANCE);
        purchaseInProgress.setValue(Boolean.FALSE);
        menuState.setValue(new IssueHubDelegate.Action.ConnectionError(() -> {
            purchaseProduct(activity, product);
            return kotlin.Unit.INSTANCE;
        }));
    }

    /** A store purchase (bought now, or found unacknowledged): the issue is ordered with it. */
    public void handlePurchase(Purchase purchase, boolean showConfirmation) {
        purchaseState.setValue(PurchaseState.Idle.INSTANCE);
        purchaseInProgress.setValue(Boolean.FALSE);
        if (issuesResponse != null) {
            menuState.setValue(new IssueHubDelegate.Action.OrderNewspaper(issuesResponse, purchase));
        }
    }

    /** Back from registration or sign-in (2002): with the service now activated, the payment goes on. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
            signInVisible.setValue(!isSignedIn());
            loadProducts(true);
        } else if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            menuState.setValue(new IssueHubDelegate.Action.Finish(Activity.RESULT_OK));
        }
    }

    @Override
    public LiveData<Object> getMenuState() {
        return menuState;
    }

    @Override
    public LiveData<Boolean> getLoading() {
        return loading;
    }

    @Override
    public LiveData<Boolean> getPurchaseInProgress() {
        return purchaseInProgress;
    }

    @Override
    public BillingPresenter getBillingManager() {
        return billingManager;
    }

    @Override
    public void stop() {
        disposables.clear();
        billingManager.release();
    }

    @Override
    public void onCleared() {
        stop();
    }
}
