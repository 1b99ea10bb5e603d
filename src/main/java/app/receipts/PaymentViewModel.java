/*
 * Drives the purchase screen for a newspaper issue or catalog bundle. It loads subscription plans,
 * the user profile and store product details in parallel, decides between a plan list and a single
 * issue, and reports screen changes to the UI as Event objects rather than navigating itself. Most
 * methods read the issue response through currentIssuesResponse, so a loaded response or the
 * issuesResponse field must exist before they run. Screens opened with request code 2000 (payment)
 * and 2002 (account) return through onActivityResult, leading to openConfirmation or
 * authorizeService. flowType selects where a load navigates and which confirmation type is
 * requested.
 */
package app.receipts;

import app.catalog.SubscriptionApi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.IssueSchedule;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.registration.BillingInfoMapper;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.evsanor.pressreader.android.registration.PromoCampaign;
import com.evsanor.pressreader.android.registration.Subscription;

import app.core.AccessBase;
import app.core.OrderHelper;
import app.core.Resource;
import app.core.SingleLiveEvent;
import app.core.SubscriptionState;

import analytics.AnalyticsListener;
import analytics.CompositeAnalyticsTracker;
import billing.AcknowledgeResponseListener;
import billing.BillingPresenter;
import bus.EventBus;
import deviceid.AppConfig;
import datasource.InAppDataSource;
import app.ads.ErrorFactory;
import app.di2.ServiceLocator;
import logging.Logger2;
import app.account.IssueFetcher;
import app.account.SearchViewModel;
import app.receipts.BasePaymentViewModel.ContentType;
import app.account.UserProfileRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * State lives in public LiveData fields observed by the UI; setValue must run on the main thread,
 * which is why every Rx chain here observes on AndroidSchedulers.mainThread.
 */
public final class PaymentViewModel extends ViewModel implements IssueHubDelegate {
   public final Context context;
   public final IssueFetcher issueRepository;
   public final SearchViewModel subscriptionsRepository;
   public final UserProfileRepository userProfileRepository;
   public final BillingPresenter billingService;
   public final AppConfig appConfiguration;
   public final InAppDataSource inAppDataSource;
   /**
    * Holds each Rx subscription started here; onCleared clears it so no callback runs against a
    * released view model.
    */
   public final CompositeDisposable disposables;
   /**
    * Null before the first load, then a Success wrapping the combined SubscriptionSelection, or
    * the error resource set by ErrorConsumer.
    */
   public MutableLiveData<Resource<SubscriptionSelection>> issuesResult;
   public final MutableLiveData<ContentType> contentTypeState;
   public final MutableLiveData<Boolean> loadingState;
   /**
    * Carries navigation and dialog requests to the UI; the constructor creates it as a
    * SingleLiveEvent.
    */
   public final MutableLiveData<Event> events;
   /**
    * Filled by BitmapTarget; loadPaymentData requests a logo only while this is still null.
    */
   public final MutableLiveData<Bitmap> logoBitmap;
   public final MutableLiveData<Boolean> processingState;
   /**
    * Fallback used by currentIssuesResponse when nothing is loaded; navigateToResult and
    * requireIssuesResponse read it directly.
    */
   public GetIssuesResponse issuesResponse;
   public Bundle catalogBundle;
   public NewspaperBundleInfo bundleInfo;
   public BillingInfoUiData billingInfo;
   /**
    * openIssue sets 6 or 7, and other values come from outside; loadPaymentData navigates only for
    * 2, 3, 4, 6 and 7, and openConfirmation maps it to a confirmation type.
    */
   public int flowType;
   /**
    * Set from bundle info in openConfirmation and kept afterwards, so a later confirmation without
    * bundle info reuses the last schedule.
    */
   public IssueSchedule issueSchedule;
   /**
    * When false, authorizeService posts ShowError(-1) instead of starting a purchase for an active
    * subscriber.
    */
   public boolean canPurchase;
   public final MutableLiveData<AccessBase> subscriptionStatus;
   /**
    * Read-only view of subscriptionStatus; the constructor assigns the same object to both fields.
    */
   public final LiveData<AccessBase> subscriptionStatusLiveData;
   public final CompositeAnalyticsTracker analyticsTracker;
   /**
    * With fetchSubscriptions or fetchSkus off, loadPaymentData uses an empty list of plans or an
    * empty map of product details instead of the request.
    */
   public boolean fetchSubscriptions;
   public boolean fetchSkus;
   /**
    * Decides whether openConfirmation posts the confirmation screen or goes straight to
    * navigateToResult.
    */
   public boolean showConfirmation;
   public ContentType expectedContentType;
   /**
    * Chooses AuthorizeAccount over RegisterAccount when openIssue sends an unauthorized user to
    * the account screen.
    */
   public boolean hasAccount;
   /**
    * Copied from the argument of the latest successful loadPaymentData; when true the success
    * handler navigates according to flowType.
    */
   public boolean navigateOnLoad;

   public PaymentViewModel(Context context, IssueFetcher issueRepository, SearchViewModel subscriptionsRepository, UserProfileRepository userProfileRepository, BillingPresenter billingService, AppConfig appConfiguration, InAppDataSource inAppDataSource) {
      this.context = context;
      this.issueRepository = issueRepository;
      this.subscriptionsRepository = subscriptionsRepository;
      this.userProfileRepository = userProfileRepository;
      this.billingService = billingService;
      this.appConfiguration = appConfiguration;
      this.inAppDataSource = inAppDataSource;
      disposables = new CompositeDisposable();
      issuesResult = new MutableLiveData<>();
      contentTypeState = new MutableLiveData<>();
      loadingState = new MutableLiveData<>();
      events = new SingleLiveEvent<>();
      logoBitmap = new MutableLiveData<>();
      processingState = new MutableLiveData<>();
      new SimpleDateFormat("dd MMM yyyy", Locale.US);
      // Defaults: purchasing allowed, both remote lookups on, confirmation shown; callers may
      // change these before loading.
      canPurchase = true;
      subscriptionStatus = new MutableLiveData<>();
      subscriptionStatusLiveData = subscriptionStatus;
      analyticsTracker = ServiceLocator.getInstance().analytics;
      fetchSubscriptions = true;
      fetchSkus = true;
      showConfirmation = true;
   }

   /**
    * Returns the raw field, bypassing currentIssuesResponse, so it can be null even after a
    * successful load.
    */
   public static final GetIssuesResponse requireIssuesResponse(PaymentViewModel viewModel) {
      return viewModel.issuesResponse;
   }

   /**
    * Reached from handlePurchase's callback when no Purchase was given; authorizeService passes
    * null and true, so an active subscriber ends in navigateToResult.
    */
   public static final void resumeAfterPurchase(PaymentViewModel viewModel, boolean showConfirmation) {
      if (showConfirmation) {
         viewModel.navigateToResult();
      } else {
         viewModel.openConfirmation();
      }
   }

   /**
    * bundle must be non-null. A bundle with a store product launches the billing flow at once;
    * otherwise the issue's service is looked up by name, falling back to the response's own
    * service, and only an unauthorized one leads to the account screen.
    */
   @Override
   public void openIssue(Activity activity, Bundle bundle, NewspaperBundleInfo newspaperBundleInfo) {
      catalogBundle = bundle;
      bundleInfo = newspaperBundleInfo;
      // Example: non-null bundle info gives 7, which openConfirmation turns into type 2 or 1
      // depending on bundle.isSubscription(); null gives 6, which maps to 0.
      flowType = newspaperBundleInfo != null ? 7 : 6;

      IapProduct product = bundle.iapProduct;
      if (product != null) {
         purchaseProduct(activity, product);
      } else {
         Service service = ServiceLocator.getInstance().getReviewProvider().findByName(currentIssuesResponse().service.getName());
         if (service == null) {
            service = currentIssuesResponse().service;
         }

         if (!service.isAuthorized()) {
            android.os.Bundle args = new android.os.Bundle();
            // The 2002 request code routes the account screen's result to onActivityResult's
            // authorization branch.
            args.putBoolean("return_to_payment", true);
            args.putParcelable("get_issues_result", currentIssuesResponse());
            Event.AccountMode mode = hasAccount ? Event.AccountMode.AuthorizeAccount : Event.AccountMode.RegisterAccount;
            Event.OpenAccount ev = new Event.OpenAccount(mode, args, 2002);
            events.postValue(ev);
         } else {
            openPaymentPage();
         }
      }
   }

   @Override
   public void onCleared() {
      // Disposing pending Rx work first stops callbacks from reaching a billing service that is
      // being released.
      disposables.clear();
      billingService.release();
   }

   /**
    * A service the provider does not know by name counts as available; a known one reports its own
    * isEnabled flag.
    */
   public boolean isServiceAvailable() {
      Service service = ServiceLocator.getInstance().getReviewProvider().findByName(currentIssuesResponse().service.getName());
      return service != null ? service.isEnabled() : true;
   }

   // Prefers the response of the last successful load over the one passed in.
   public final GetIssuesResponse currentIssuesResponse() {
      Resource<SubscriptionSelection> resource = issuesResult.getValue();
      if (resource != null) {
         SubscriptionSelection data = resource.getData();
         if (data != null) {
            GetIssuesResponse response = data.issuesResponse;
            if (response != null) {
               return response;
            }
         }
      }
      return issuesResponse;
   }

   /**
    * Feeds add-to-cart analytics in purchaseProduct. It uses the cid of the loaded response only,
    * ignoring the issuesResponse field, so it returns null before a successful load or when the
    * cid is null.
    */
   public final Publication getCatalogForIssue() {
      Resource<SubscriptionSelection> resource = issuesResult.getValue();
      Publication newspaper = null;
      SubscriptionSelection data;
      GetIssuesResponse response;
      String issueId;
      if (resource != null && (data = resource.getData()) != null && (response = data.issuesResponse) != null) {
         issueId = response.getCid();
      } else {
         issueId = null;
      }
      if (issueId != null) {
         newspaper = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(null, issueId);
      }
      return newspaper;
   }

   /**
    * Fetches the three payment-screen inputs in parallel and publishes the result; b decides
    * whether the success handler also navigates. The current response must have a service.
    */
   public final void loadPaymentData(final boolean b) {
      loadingState.setValue(Boolean.TRUE);
      CompositeDisposable disposable = disposables;
      Service service = currentIssuesResponse().service;

      Single<List<Subscription>> subscriptions;
      if (fetchSubscriptions) {
         subscriptions = subscriptionsRepository.getSubscriptions(service, true);
      } else {
         kotlin.collections.EmptyList empty = kotlin.collections.EmptyList.INSTANCE;
         subscriptions = new SingleJust<>(empty);
      }

      Single skus;
      // Product details need both fetchSkus and in-app purchases enabled in the configuration;
      // otherwise an empty map keeps the three sources of zip intact.
      if (fetchSkus && appConfiguration.inAppPurchases.enabled) {
         List<String> list = currentIssuesResponse().getProductIds();
         skus = billingService.loadProductDetails(list);
      } else {
         java.util.Map empty = kotlin.collections.MapsKt.emptyMap();
         skus = new SingleJust<>(empty);
      }

      // zip emits once after all three sources succeed, and any single failure goes to
      // ErrorConsumer instead. Work runs on the io scheduler and results return on the main
      // thread.
      disposable.add(Single.zip(Single.wrap(subscriptions), userProfileRepository.getSparseArray(service, true, true), skus, new PaymentDataCombiner<>(this))
              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
         @Override
         public void accept(Object o) {
            SubscriptionSelection data = (SubscriptionSelection) o;
            PaymentViewModel viewModel = PaymentViewModel.this;
            viewModel.navigateOnLoad = b;
            viewModel.billingInfo = BillingInfoMapper.fromFields(data.issueMap);
            viewModel.loadingState.setValue(Boolean.FALSE);
            // Published before the checks below, so currentIssuesResponse already returns the
            // freshly loaded response.
            viewModel.issuesResult.setValue(new Resource.Success<>(data, false));

            boolean isCatalogItem = viewModel.catalogBundle != null || viewModel.bundleInfo != null;
            // Empty plans are accepted only for a bundle purchase; otherwise processing stops. The
            // error is posted only when plans were requested, since with fetchSubscriptions off
            // the list is always empty.
            if (data.subscriptions.isEmpty() && !isCatalogItem) {
               if (viewModel.fetchSubscriptions) {
                  Logger2.error("PaymentViewModel", "Cannot get subscription plan");
                  Event.ShowError ev = new Event.ShowError(0);
                  viewModel.events.postValue(ev);
               }
               return;
            }

            ContentType contentType = viewModel.expectedContentType;
            Resource<SubscriptionSelection> resource = viewModel.issuesResult.getValue();
            SubscriptionSelection current;
            Collection<Subscription> loadedSubscriptions;
            // Example: bundle info set and no plans loaded gives SingleIssue whatever
            // expectedContentType held; with plans loaded, the expected type is kept.
            boolean hasSubscriptions = resource != null && (current = resource.getData()) != null
                    && (loadedSubscriptions = current.subscriptions) != null && !loadedSubscriptions.isEmpty();
            if (!hasSubscriptions) {
               contentType = ContentType.SingleIssue;
            }

            viewModel.expectedContentType = contentType;
            viewModel.contentTypeState.setValue(contentType);
            // The logo is requested only while logoBitmap is still empty, so reloads after the
            // bitmap arrives do not request it again.
            if (viewModel.contentTypeState.getValue() == ContentType.SingleIssue && viewModel.currentIssuesResponse().getCid() != null
                    && viewModel.logoBitmap.getValue() == null) {
               NewspaperInfo info = NewspaperInfo.create(viewModel.currentIssuesResponse().getCid(), viewModel.currentIssuesResponse().getIssueDate());
               Event.ShowLogo ev = new Event.ShowLogo(new ThumbnailLoader(viewModel, info));
               viewModel.events.postValue(ev);
            }

            if (viewModel.navigateOnLoad) {
               // Values other than 2, 3, 4, 6 and 7 post nothing.
               switch (viewModel.flowType) {
                  case 2: {
                     // Case 2: a promo campaign on the first loaded plan shows the upsell;
                     // otherwise the payment screen opens without an issue response or bundle.
                     Resource<SubscriptionSelection> loaded = viewModel.issuesResult.getValue();
                     SubscriptionSelection loadedData = loaded != null ? loaded.getData() : null;

                     Subscription subscription;
                     if (loadedData != null && !loadedData.subscriptions.isEmpty()) {
                        subscription = loadedData.subscriptions.get(0);
                     } else {
                        subscription = null;
                     }

                     PromoCampaign par = subscription != null ? subscription.promoCampaign : null;
                     if (par != null) {
                        Event.Upsell ev = Event.Upsell.INSTANCE;
                        viewModel.events.postValue(ev);
                     } else {
                        Event.OpenPayment ev = new Event.OpenPayment(null, null, null, null,
                                viewModel.currentIssuesResponse().service, false, 2000, null, viewModel.billingInfo);
                        viewModel.events.postValue(ev);
                     }
                     break;
                  }
                  case 3:
                  case 4: {
                     // Cases 3 and 4 open the payment screen with the issue response but no bundle
                     // details.
                     Event.OpenPayment ev = new Event.OpenPayment(null, null, null, null,
                             viewModel.currentIssuesResponse().service, false, 2000, viewModel.currentIssuesResponse(), viewModel.billingInfo);
                     viewModel.events.postValue(ev);
                     break;
                  }
                  case 6:
                  case 7:
                     // Cases 6 and 7, set by openIssue, open the payment page with the selected
                     // bundle.
                     viewModel.openPaymentPage();
                     break;
                  default:
                     break;
               }
            }
         }
      }, new ErrorConsumer(this, b)));
   }

   // Shows the load error and offers a retry with the same navigation flag.
   public static final class ErrorConsumer implements Consumer {
      public final PaymentViewModel viewModel;
      /**
       * The b flag of the failed load; RetryAction passes it back so a retry navigates the same
       * way.
       */
      public final boolean reloadOnRetry;

      ErrorConsumer(PaymentViewModel viewModel, boolean reloadOnRetry) {
         this.viewModel = viewModel;
         this.reloadOnRetry = reloadOnRetry;
      }

      @Override
      public void accept(Object o) {
         Throwable throwable = (Throwable) o;
         // The error resource replaces the previous issuesResult value, and loading is cleared
         // before the retry offer is posted.
         viewModel.issuesResult.setValue(ErrorFactory.createError(throwable, viewModel.context));
         viewModel.loadingState.setValue(Boolean.FALSE);
         Event.ShowRetry ev = new Event.ShowRetry(new RetryAction(this));
         viewModel.events.postValue(ev);
      }
   }

   /**
    * Needing authorization takes precedence over the sign-in prompt; a response that skips
    * download and needs no authorization posts neither. finishFlow runs in each case.
    */
   public final void navigateToResult() {
      GetIssuesResponse response = issuesResponse;
      if (response.needsAuthorization) {
         Event.ShowAuthorization ev = new Event.ShowAuthorization(response);
         events.postValue(ev);
      } else if (!response.skipDownload) {
         Event.ShowSignIn ev = new Event.ShowSignIn(response);
         events.postValue(ev);
      }

      finishFlow();
   }

   /**
    * Posts a PurchaseItem event holding the current response, the purchase and a callback. The
    * callback expects a Boolean: false does nothing, true processes the given Purchase, or
    * continues through resumeAfterPurchase when none was given.
    */
   public final void handlePurchase(final Purchase purchase, final boolean showConfirmation) {
      Logger2.debug("Payment", "order item=" + purchase);
      final class PurchaseCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
         @Override
         public Object invoke(Object o) {
            if ((Boolean) o) {
               Logger2.debug("Payment", "item purchased: " + currentIssuesResponse().getIssueTitle() + " " + currentIssuesResponse().getIssueDate());
               if (purchase != null) {
                  // Processing starts before acknowledgement and carries showConfirmation on to
                  // PurchaseProcessedCallback.
                  billingService.processPurchase(purchase, new PurchaseProcessedCallback(PaymentViewModel.this, showConfirmation));
                  BillingPresenter billing = billingService;
                  // In the check below, a raw purchaseState of 4 maps to 2 and skips
                  // acknowledgement, while any other value, including a missing key (default 1),
                  // maps to 1; a missing acknowledged key counts as acknowledged.
                  AcknowledgeCallback callback = new AcknowledgeCallback(this);
                  // Acknowledges a purchased item that has not been acknowledged yet.
                  if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1
                          && !purchase.c.optBoolean("acknowledged", true)) {
                     String token = purchase.a();
                     // A null token throws out of the callback rather than reporting through the
                     // listener.
                     if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                     }
                     q2.a_2 params = new q2.a_2(null);
                     params.a = token;
                     com.android.billingclient.api.a_2 client = billing.billingClient;
                     AcknowledgeResponseListener listener = new AcknowledgeResponseListener(callback);
                     com.android.billingclient.api.b_2 clientImpl = (com.android.billingclient.api.b_2) client;
                     // Each failed check reports a result straight to the listener and sends
                     // nothing: a() false, an empty token, or the m flag off; when e returns null,
                     // the listener receives g()'s result.
                     if (!clientImpl.a()) {
                        listener.a(com.android.billingclient.api.j_2.m);
                     } else if (TextUtils.isEmpty(params.a)) {
                        l7.a_2.f("BillingClient", "Please provide a valid purchase token.");
                        listener.a(com.android.billingclient.api.j_2.j);
                     } else if (!clientImpl.m) {
                        listener.a(com.android.billingclient.api.j_2.b);
                     } else if (clientImpl.e(new q2.m_2(clientImpl, params, listener), 30000L, new q2.v_2(listener)) == null) {
                        listener.a(clientImpl.g());
                     }
                  }
               } else {
                  resumeAfterPurchase(PaymentViewModel.this, showConfirmation);
               }
            }
            return kotlin.Unit.INSTANCE;
         }

         public PurchaseCallback() {
            super(1);
         }
      }
      Event.PurchaseItem ev = new Event.PurchaseItem(currentIssuesResponse(), purchase, new PurchaseCallback());
      events.postValue(ev);
   }

   /**
    * Posts an order request for the current service and cid on the shared event bus, then
    * ShowError(-1) to the UI.
    */
   public final void finishFlow() {
      EventBus bus = EventBus.instance;
      OrderHelper.OrderRequest request = new OrderHelper.OrderRequest(currentIssuesResponse().service, currentIssuesResponse().getCid(), true);
      bus.post(request);
      Event.ShowError ev = new Event.ShowError(-1);
      events.postValue(ev);
   }

   /**
    * Reads the subscription status for service and continues on the main thread by one of four
    * routes; loadingState is cleared directly only on the registration and active-subscription
    * routes.
    */
   public final void authorizeService(final Service service) {
      loadingState.setValue(Boolean.TRUE);
      disposables.add(SubscriptionApi.getSubscriptionStatusObservable(service).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
         @Override
         public void accept(Object o) {
            SubscriptionState userSubscriptionStatus = (SubscriptionState) o;
            PaymentViewModel viewModel = PaymentViewModel.this;
            Service preferredService = service;
            String message = "handleAuthorizationResult preferredService=" + preferredService + ", userSubscriptionStatus=" + userSubscriptionStatus;
            Logger2.debug("Payment", message);
            // An unregistered service is accepted only when multi-host is allowed; otherwise
            // registration opens with the response and preferred service name, returning through
            // request code 2002.
            if (!preferredService.isRegistered() && !viewModel.appConfiguration.authorization.multiHostAllowed) {
               viewModel.loadingState.setValue(Boolean.FALSE);
               android.os.Bundle args = new android.os.Bundle();
               args.putParcelable("get_issues_result", viewModel.currentIssuesResponse());
               args.putBoolean("return_to_payment", true);
               args.putBoolean("authorized_on_other_host", true);
               args.putString("preferred_service", preferredService.getName());
               Event.OpenAccount ev = new Event.OpenAccount(Event.AccountMode.RegisterAccount, args, 2002);
               viewModel.events.postValue(ev);
            } else {
               // Switches the response's service in place before the later steps read
               // currentIssuesResponse().service.
               viewModel.setService(preferredService);
               if (userSubscriptionStatus != null && userSubscriptionStatus.hasActiveSubscription) {
                  viewModel.loadingState.setValue(Boolean.FALSE);
                  // An active subscriber gets the issue only when cid, issue date and canPurchase
                  // all hold; handlePurchase(null, true) then ends in navigateToResult once the UI
                  // confirms.
                  if (viewModel.currentIssuesResponse().getCid() != null && viewModel.currentIssuesResponse().getIssueDate() != null
                          && viewModel.canPurchase) {
                     viewModel.handlePurchase(null, true);
                  } else {
                     Event.ShowError ev = new Event.ShowError(-1);
                     viewModel.events.postValue(ev);
                  }
               } else if (viewModel.currentIssuesResponse().getCid() != null) {
                  CompositeDisposable disposable = viewModel.disposables;
                  IssueFetcher repository = viewModel.issueRepository;
                  String issueCid = viewModel.currentIssuesResponse().getCid();
                  Date date = viewModel.currentIssuesResponse().getIssueDate();
                  boolean includeSupplements = viewModel.currentIssuesResponse().allowed;
                  Service issueService = viewModel.currentIssuesResponse().service;
                  disposable.add(repository.fetchIssues(issueCid, date, includeSupplements, issueService, null, true)
                          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new IssuesCallback<>(viewModel)));
               } else {
                  viewModel.loadPaymentData(true);
               }
            }
         }
      }));
   }

   /**
    * Request code 2000 returns the payment screen's result to onActivityResult, which calls
    * openConfirmation when the result is OK.
    */
   public final void openPaymentPage() {
      Event.OpenPayment ev = new Event.OpenPayment(null, null, catalogBundle, bundleInfo,
         currentIssuesResponse().service, false, 2000, currentIssuesResponse(), billingInfo);
      events.postValue(ev);
   }

   /**
    * Posts the confirmation screen with issue identity and schedule, or goes to navigateToResult
    * when showConfirmation is off; finishFlow runs afterwards in both branches.
    */
   public final void openConfirmation() {
      if (showConfirmation) {
         Bundle bundle = catalogBundle;
         NewspaperBundleInfo b = bundleInfo;
         android.os.Bundle extras = new android.os.Bundle();
         // Confirmation screen type for the current flow.
         int mode;
         // Example: flowType 7 with a subscription bundle gives 2, with a non-subscription bundle
         // or none gives 1; flowType 6 falls to the default 0.
         switch (flowType) {
            case 3:
            case 5:
               mode = 2;
               break;
            case 4:
               mode = 1;
               break;
            case 7:
               mode = bundle != null && bundle.isSubscription() ? 2 : 1;
               break;
            default:
               mode = 0;
               break;
         }

         extras.putInt("PremiumConfirmationViewControllerType", mode);
         extras.putBoolean("INCLUDE_SUPPLEMENTS", currentIssuesResponse().allowed);
         extras.putBoolean("SKIP_DOWNLOAD", currentIssuesResponse().skipDownload);
         NewspaperInfo newspaperInfo = null;
         // Bundle info wins over the response; the response supplies identity only when both cid
         // and date are set, otherwise NEWSPAPER_INFO is null.
         if (b != null) {
            newspaperInfo = new NewspaperInfo();
            newspaperInfo.cid = b.cid;
            newspaperInfo.date = b.date;
            // This branch takes the service name from the provider's current service, not from the
            // response.
            Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
            newspaperInfo.serviceName = service != null ? service.getName() : null;
            issueSchedule = b.schedule;
         } else if (currentIssuesResponse().getCid() != null && currentIssuesResponse().getIssueDate() != null) {
            newspaperInfo = new NewspaperInfo();
            newspaperInfo.cid = currentIssuesResponse().getCid();
            newspaperInfo.date = currentIssuesResponse().getIssueDate();
            Service service = currentIssuesResponse().service;
            newspaperInfo.serviceName = service != null ? service.getName() : null;
         }

         extras.putParcelable("NEWSPAPER_INFO", newspaperInfo);
         IssueSchedule schedule = issueSchedule;
         // -1 means no schedule; ordinal() ties the value to IssueSchedule's declaration order.
         extras.putInt("ISSUE_SCHEDULE_KEY", schedule != null ? schedule.ordinal() : -1);

         Event.OpenAccount ev = new Event.OpenAccount(Event.AccountMode.Confirmation, extras, -1);
         events.postValue(ev);
      } else {
         navigateToResult();
      }

      finishFlow();
   }

   /**
    * Request code 2002 sends the sign-in result through onActivityResult's authorization branch.
    */
   public void signIn() {
      android.os.Bundle args = new android.os.Bundle();
      args.putBoolean("return_to_payment", true);
      Event.OpenAccount ev = new Event.OpenAccount(Event.AccountMode.AuthorizeAccount, args, 2002);
      events.postValue(ev);
   }

   /**
    * Mutates the response object itself: the loaded one after a successful load, otherwise the
    * issuesResponse field.
    */
   public final void setService(Service service) {
      currentIssuesResponse().service = service;
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      Logger2.debug("Payment", "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode + ", data="
              + (data != null ? (Object) data.getExtras() : "null"));
      if (requestCode == 2000 && resultCode == -1) {
         openConfirmation();
      } else if (requestCode == 2002 && resultCode == -1) {
         Service createdService;
         if (data != null) {
            createdService = (Service) data.getParcelableExtra("extra_created_service");
         } else {
            createdService = null;
         }

         // A service created by the account screen wins; otherwise a sole configured service is
         // authorized directly, and with none or several the UI is asked to pick one.
         if (createdService != null) {
            setService(createdService);
            authorizeService(createdService);
         } else {
            ServiceLocator sl = ServiceLocator.getInstance();
            // getAll() must return an ArrayList, or this cast throws ClassCastException.
            ArrayList<Service> services = (ArrayList<Service>) sl.getServiceManager().getAll();
            if (services.size() == 1) {
               authorizeService(services.get(0));
            } else {
               final class ServiceSelectionCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                  @Override
                  public Object invoke(Object o) {
                     Service service = (Service) o;
                     authorizeService(service);
                     return kotlin.Unit.INSTANCE;
                  }

                  public ServiceSelectionCallback() {
                     super(1);
                  }
               }
               Event.SelectService ev = new Event.SelectService(services, new ServiceSelectionCallback());
               events.postValue(ev);
            }
         }
      }
   }

   @Override
   public void purchaseProduct(Activity activity, IapProduct product) {
      try {
         BillingPresenter billing = billingService;
         SkuDetails skuDetails = product.skuDetails;
         billing.billingClient.launchBillingFlow(activity, skuDetails);
      } catch (Exception e) {
         e.printStackTrace();
      }

      CompositeAnalyticsTracker tracker = analyticsTracker;
      String name = product.name;
      // Null name, sku or currency become empty strings, and the price is passed twice with
      // quantity 1; e.g. 4.99 with no currency code gives price 4.99, currency "", 4.99.
      if (name == null) {
         name = "";
      }
      String sku = product.sku;
      if (sku == null) {
         sku = "";
      }
      AnalyticsListener.ItemCategory type = product.isSubscription ?
              AnalyticsListener.ItemCategory.Subscription : AnalyticsListener.ItemCategory.SingleCopy;
      double price = product.priceAmount;
      String currency = product.currencyCode != null ? product.currencyCode : "";
      tracker.onAddToCart(new AnalyticsListener.PurchaseItem(name, sku, type, price, currency, 1, price, false), getCatalogForIssue());
   }
}
