/*
 * Shows purchase options in a dialog. onCreateView gets a BasePaymentViewModel from the view model
 * store, reusing one stored under its default key. It sets that model up from the arguments
 * bundle, starts product loading and a billing refresh, and subscribes it to subscription and
 * account events. It then gets a HubViewModel built around the same payment model, inflates the
 * layout, wires the buttons, and attaches observers tied to the view lifecycle. onDestroyView
 * drops the list and loading view references.
 */
package app.payment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreAccess;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.articleview.BackHandler;
import app.articleview.BaseController;
import app.bootstrap.AppInitializer;
import app.di2.DaggerAppComponent;
import app.di2.ServiceLocator;
import app.core.BecauseState;
import app.core.Resource;
import app.receipts.AccountChangedHandler;
import app.receipts.AccountChangedMapper;
import app.receipts.BasePaymentViewModel;
import app.receipts.IssueHubDelegate;
import app.receipts.PurchaseHandler;
import app.receipts.SubscriptionEventHandler;

import requests.RequestBuilder;

import catalog.ui.CatalogContract;
import catalog.ui.HubViewModel;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.IssueSchedule;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;

import events.AccountChangedEvent;
import events.SubscriptionEvent;

import kotlin.jvm.internal.Ref;

import bus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class PaymentDialogFragment extends BaseController implements BackHandler {

    public PaymentDialogFragment(Bundle bundle) {
        super(bundle);
    }

    /**
     * Taken from the app component in onCreateView; it must be non-null by the time a new payment
     * model has to be created.
     */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * The hub model, assigned near the end of onCreateView and reached from outside through
     * requireViewModel.
     */
    public CatalogContract viewModel;
    public BasePaymentViewModel paymentViewModel;
    public TextView signInText;
    public LoadingStatusView loadingStatusView;
    public RecyclerView recyclerView;
    public RequestBuilder appConfig;

    /**
     * Returns viewModel, or throws UninitializedPropertyAccessException naming "vm" when
     * onCreateView has not assigned it yet.
     */
    public static final CatalogContract requireViewModel(PaymentDialogFragment fragment) {
        CatalogContract viewModel = fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
        }
        return viewModel;
    }

    @Override
    public void getDialogSize(int screenType, Point outSize) {
        // With no view, outSize is left unchanged; otherwise the width comes from dialog_width and
        // the height is the WRAP_CONTENT constant (-2).
        View contentView = getView();
        if (contentView != null) {
            outSize.x = contentView.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
            outSize.y = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before onCreateView has set viewModel reach only the superclass.
        if (viewModel != null) {
            viewModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        // The Application is needed by the hub factory below and is null when there is no
        // activity.
        Application app = getActivity() instanceof Activity ? getActivity().getApplication() : null;
        AppInitializer initializer = AppInitializer.instance;
        // With no initializer or component, viewModelFactory keeps whatever value it already had.
        DaggerAppComponent component = initializer != null ? initializer.getAppComponent() : null;
        if (component != null) {
            viewModelFactory = component.viewModelFactoryProvider.get();
        }

        // Reuse the model kept in the store under the default key, or create and store a new one
        ViewModelProvider.Factory paymentFactory = viewModelFactory;
        ViewModelStoreAccess.Store viewModelStore = ViewModelStoreAccess.of(getViewModelStore());
        String canonicalName = BasePaymentViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key has the form
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:app.receipts.BasePaymentViewModel", so
        // every view creation finds the same stored model.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel model = viewModelStore.mMap.get(key);
        if (BasePaymentViewModel.class.isInstance(model)) {
            // A model already stored is reused as is and, if the factory supports a requery hook,
            // is passed to it.
            if (ViewModelStoreAccess.isRequeryFactory(paymentFactory)) {
                ViewModelStoreAccess.onRequery(paymentFactory, model);
            }
        } else {
            // A keyed factory also receives the key; a plain factory gets only the class.
            model = ViewModelStoreAccess.isKeyedFactory(paymentFactory)
                    ? ViewModelStoreAccess.create(paymentFactory, key, BasePaymentViewModel.class)
                    : paymentFactory.create(BasePaymentViewModel.class);
            // Any different model stored under this key is replaced, and the replaced one is cleared.
            ViewModel previous = viewModelStore.mMap.put(key, model);
            if (previous != null) {
                ViewModelStoreAccess.clear(previous);
            }
        }
        paymentViewModel = (BasePaymentViewModel) model;

        Bundle args = getArgs();
        paymentViewModel.showIssuePurchase = true;
        paymentViewModel.showSubscriptions = true;
        paymentViewModel.showBundles = false;
        paymentViewModel.premiumConfirmation = paymentViewModel.premiumConfirmation;
        // Purchase results from the billing manager go to a PurchaseHandler bound to this model.
        paymentViewModel.billingManager.purchaseCallback = new PurchaseHandler(paymentViewModel)::invoke;
        // The restore flow tells the reader when the store holds no purchase to restore.
        if (args.getBoolean("restore_purchases")) {
            paymentViewModel.billingManager.nothingFound = () -> paymentViewModel.subscriptionStatus.setValue(new BecauseState(IssueHubDelegate.Action.NothingToRestore.INSTANCE));
        }
        // Products start as Loading with no data until loadProducts delivers them.
        paymentViewModel.products.postValue(new Resource.Loading<>(null, false));
        // The stored int is an index into ContentType.values(), so 0, the default, picks the first
        // constant; an index outside the array throws ArrayIndexOutOfBoundsException.
        paymentViewModel.contentType = BasePaymentViewModel.ContentType.values()[args.getInt("PaymentViewModelContentTypeKey", 0)];
        // A missing key leaves premium confirmation on.
        paymentViewModel.premiumConfirmation = args.getBoolean("PaymentViewModelPremiumConfirmationKey", true);
        GetIssuesResponse issuesResponse = (GetIssuesResponse) args.getParcelable("get_issues_result");
        // When no response is passed, an empty one is built for the current service, with an empty
        // map and empty product lists.
        if (issuesResponse == null) {
            HashMap<String, String> map = new HashMap<>();
            ArrayList<IapProduct> iapProducts = new ArrayList<>();
            ArrayList<BundleProduct> bundleProducts = new ArrayList<>();
            Service service = ServiceLocator.getInstance().getCurrentService();
            issuesResponse = new GetIssuesResponse(map, iapProducts, bundleProducts, service, false, true, false, null);
        }
        paymentViewModel.issuesResponse = issuesResponse;
        // getSerializable returns null when the key is absent, so issueSchedule may be null.
        paymentViewModel.issueSchedule = (IssueSchedule) args.getSerializable("PaymentViewModelIssueScheduleKey");
        paymentViewModel.loadProducts(false);
        // The billing refresh runs only when the app configuration enables in-app purchases.
        if (paymentViewModel.appConfiguration.billing.inAppPurchasesEnabled) {
            paymentViewModel.billingManager.refresh();
        }
        // These subscriptions are held in the model's disposables, not in anything tied to the
        // view.
        paymentViewModel.disposables.add(EventBus.instance.listen(SubscriptionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriptionEventHandler<>(paymentViewModel)));
        // Account events pass the AccountChangedMapper filter before the handler. subscribeOn(io)
        // moves the upstream work off the main thread, and the handler runs on the main thread.
        paymentViewModel.disposables.add(EventBus.instance.listen(AccountChangedEvent.class)
                .filter(new AccountChangedMapper<>(paymentViewModel))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountChangedHandler<>(paymentViewModel)));
        // The sign-in prompt shows only when the user is signed out. postValue delivers later on
        // the main thread, while the setValue calls below apply at once and need the main thread.
        paymentViewModel.signInVisible.postValue(!paymentViewModel.isSignedIn());
        paymentViewModel.loading.setValue(Boolean.TRUE);
        paymentViewModel.purchaseState.setValue(BasePaymentViewModel.PurchaseState.Idle.INSTANCE);
        paymentViewModel.showIssuePurchase = false;
        paymentViewModel.showSubscriptions = true;
        paymentViewModel.showBundles = true;
        paymentViewModel.premiumConfirmation = true;

        // Whatever class is asked for, this factory builds a HubViewModel from the application,
        // the arguments and the payment model set up above.
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(app) {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new HubViewModel(app, getArgs(), paymentViewModel);
            }
        };
        ViewModelStoreAccess.Store hubViewModelStore = ViewModelStoreAccess.of(getViewModelStore());
        String hubCanonicalName = HubViewModel.class.getCanonicalName();
        if (hubCanonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String hubKey = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + hubCanonicalName;
        // Same lookup as for the payment model: a HubViewModel already in the store keeps the
        // payment model it was first built with.
        ViewModel hubModel = hubViewModelStore.mMap.get(hubKey);
        if (HubViewModel.class.isInstance(hubModel)) {
            if (ViewModelStoreAccess.isRequeryFactory(factory)) {
                ViewModelStoreAccess.onRequery(factory, hubModel);
            }
        } else {
            hubModel = ViewModelStoreAccess.isKeyedFactory(factory)
                    ? ViewModelStoreAccess.create(factory, hubKey, HubViewModel.class)
                    : factory.create(HubViewModel.class);
            ViewModel previousHub = hubViewModelStore.mMap.put(hubKey, hubModel);
            if (previousHub != null) {
                ViewModelStoreAccess.clear(previousHub);
            }
        }
        viewModel = (CatalogContract) hubModel;
        // attachToRoot is false, so the caller attaches the returned view.
        View v = inflater.inflate(R.layout.bundles_payment_options, container, false);
        signInText = v.findViewById(R.id.oem_bundles_payment_options_sign_in);
        loadingStatusView = v.findViewById(R.id.oem_bundles_payment_options_loading_status_view);

        RecyclerView listView = v.findViewById(R.id.oem_bundles_payment_options_list);
        // When the layout has no list, no layout manager is set and recyclerView stays null.
        if (listView != null) {
            LinearLayoutManager lm = new LinearLayoutManager(v.getContext());
            listView.setLayoutManager(lm);
        }
        recyclerView = listView;
        // The close button is used without a null check, so the layout must contain it.
        View close = v.findViewById(R.id.oem_bundles_payment_options_close);
        close.setOnClickListener(new CloseButtonListener(this));
        if (signInText != null) {
            signInText.setOnClickListener(new SignInClickListener(this));
        }

        if (loadingStatusView != null) {
            View button = loadingStatusView.getButton();
            if (button != null) {
                button.setOnClickListener(new RetryButtonListener(this));
            }
        }

        // Observers use the view lifecycle owner, so they detach when the view is destroyed and
        // are added again on the next onCreateView.
        viewModel.getMessage().observe(getViewLifecycleOwner(), new MessageObserver(this));
        viewModel.getItems().observe(getViewLifecycleOwner(), new BundleListObserver(this));
        viewModel.isLoading().observe(getViewLifecycleOwner(), new ViewVisibilityObserver(this));
        // The holder starts empty and is handed to ProgressStateObserver, which gets the same
        // holder for every status change while this view lives.
        Ref.ObjectRef progressHolder = new Ref.ObjectRef<>();
        progressHolder.element = null;

        paymentViewModel.subscriptionStatus.observe(getViewLifecycleOwner(), new ProgressStateObserver(this, progressHolder));
        viewModel.getMenuState().observe(getViewLifecycleOwner(), new ActionEventObserver(this));

        return v;
    }

    @Override
    public void onDestroyView(View view) {
        super.onDestroyView(view);
        // Releases view references that must not outlive the destroyed view.
        recyclerView = null;
        loadingStatusView = null;
    }
}
