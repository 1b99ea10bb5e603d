/*
 * Shows the purchase choices for one newspaper issue inside a dialog and starts whichever
 * purchase, sign-in or subscription flow the user picks. onCreateView reads the issues response
 * from the arguments and, when purchases are enabled, zips subscriptions, product details and
 * store prices into a ProductOffers, which bindProducts turns into rows. Sub-dialogs are opened on
 * the dialog router with request codes, and onActivityResult routes each result to the next step,
 * which ends in orderAndOpen or openNewspaper. Every Rx subscription goes into disposables and is
 * cleared in onDestroyView, together with the billing presenter, any trial popup and the order
 * request.
 */
package app.articleview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.evsanor.pressreader.android.registration.Subscription;
import com.evsanor.pressreader.android.view.URLSpanNoUnderline;
import com.thanthi.dtnext.dtnextapplication.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.catalog.SubscriptionApi;
import billing.BillingPresenter;
import bus.EventBus;
import dialogs.DialogUtils;
import app.ui.clicks.ActionClickListener;
import app.ui.clicks.ItemClickListener;
import app.handlers.DispatchConsumer;
import app.handlers.DispatchRunnable;
import app.handlers.IdleTimeoutActivity;
import account.payment.ActionConsumer;
import app.account.IssueFetcher;
import app.account.SearchViewModel;
import app.account.UserProfileRepository;
import app.di2.DaggerAppComponent;
import app.media.BillingPresenterFactory;
import app.di2.ComponentHolder;
import app.di2.ContextProvider;
import app.di2.ServiceLocator;
import bus.EventBus;
import events.AccountChangedEvent;
import events.PurchaseChangedEvent;
import app.registration.RegistrationField;
import app.core.DialogActionListener;
import app.core.OrderHelper;
import app.core.ServiceConstants;
import app.article.BooleanResultListener;
import logging.Logger2;
import requests.RequestBuilder;
import requests.RequestExecutor;
import interaction.LinkMovementFactory;
import app.subscription.PremiumTrialPresenter;
import util.Dimens;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeObserveOn;

public class PaymentOptionsController extends BaseController implements BackHandler, com.bluelinelabs.conductor.ControllerChangeHandler.ControllerChangeListener
{
    /**
     * Request codes for the sub-dialogs; onActivityResult picks its branch from the code, so each
     * of the five values must stay distinct. The bundle and single-payment dialogs share
     * REQUEST_UNLIMITED_DIALOG, so both results open the issue the same way.
     */
    private static final int REQUEST_UNLIMITED_DIALOG = 2000;
    private static final int REQUEST_FEATURED_DIALOG = 2001;
    private static final int REQUEST_NEW_SERVICE_DIALOG = 2002;
    private static final int REQUEST_BUNDLE_DIALOG = 2003;
    private static final int REQUEST_SIGN_IN_DIALOG = 2004;
    private static final String RESULT_KEY = "get_issues_result";

    /**
     * Formats issue dates as a two-digit day, an English abbreviated month and a four-digit year;
     * the fixed Locale.US keeps the month name the same on every device.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    /** The same format as dateFormat, under the name the purchase log reads. */
    public static final SimpleDateFormat DATE_FORMAT = dateFormat;
    public Toolbar toolbar;
    /**
     * Parcelable read from the arguments under RESULT_KEY in onCreateView; almost every method
     * reads its service, cid, date or product lists, so none of them may run before onCreateView.
     */
    public GetIssuesResponse issuesResponse;
    public BillingPresenter presenter;
    public BillingInfoUiData billingInfo;
    public ProductOffers products;
    /** The loaded subscriptions in the order the screen offers them (PaymentOptionsFactory). */
    public List<Subscription> paymentOptions;
    public Subscription selectedSubscription;
    public BundleProduct selectedBundle;
    /**
     * Set to 2 whenever a subscription is chosen from the featured or bundle dialog.
     */
    public int purchaseMode;

    /**
     * Created lazily on the first orderAndOpen and reused afterwards; onDestroyView cancels it if
     * it exists.
     */
    public RequestBuilder orderManager;
    public IssueFetcher paymentHelper;
    public SearchViewModel searchViewModel;
    public UserProfileRepository userProfileRepository;

    public ProgressBar progressBar;
    public ViewGroup parentView;
    public TextView productTitle;
    public ViewGroup itemsView;
    public ViewGroup productsContainer;

    /**
     * Cleared, not disposed, in onDestroyView, so the same container can take new subscriptions
     * when the view is created again.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public PremiumTrialPresenter popup;

    /**
     * @param args Must include issues response of type {@link GetIssuesResponse}
     *             with a key: {@link #RESULT_KEY}
     */
    public PaymentOptionsController(Bundle args)
    {
        super(args);
    }

    public static String formatDate(Date date)
    {
        return dateFormat.format(date);
    }

    @Override
    public void onChangeCompleted(com.bluelinelabs.conductor.Controller to, com.bluelinelabs.conductor.Controller from, boolean isPush, ViewGroup container, com.bluelinelabs.conductor.ControllerChangeHandler handler)
    {
        // On tablets the dialog router reports transitions here. Pushing a controller on top of
        // this one hides the dialog content, and popping back to it shows the content again. The
        // getCurrentController checks limit this to transitions that leave or reach this
        // controller.
        if (isAttached())
        {
            if (isPush)
            {
                if (from instanceof BaseController && ((BaseController) from).getCurrentController() == PaymentOptionsController.this)
                {
                    setDialogVisibility(false);
                }
            }
            else
            {
                if (to instanceof BaseController && ((BaseController) to).getCurrentController() == PaymentOptionsController.this)
                {
                    setDialogVisibility(true);
                }
            }
        }
    }

    @Override
    public void onChangeStarted(com.bluelinelabs.conductor.Controller to, com.bluelinelabs.conductor.Controller from, boolean isPush, ViewGroup container, com.bluelinelabs.conductor.ControllerChangeHandler handler)
    {

    }

    /**
     * Height has two cases. While products load, 96dp is reserved per store product, so 2 products
     * give 192dp; with none the height is half the display. Once loaded, the height is the first
     * items child plus the toolbar plus 20dp of padding. The progressBar null check matters
     * because the no-payment layout never assigns it, which sends that layout to the second case.
     */
    @Override
    public void getDialogSize(int displayHeight, Point size)
    {
        View view = getView();
        if (view == null)
        {
            return;
        }

        if (progressBar != null && progressBar.getVisibility() != View.GONE)
        {
            int totalHeight = issuesResponse.iapProducts != null ? issuesResponse.iapProducts.size() * Dimens.dp(96) : 0;

            size.y = (totalHeight != 0) ? totalHeight : displayHeight / 2;
        }
        else
        {
            View itemView = itemsView.getChildAt(0);
            int itemsHeight = itemView.getHeight();
            int height = itemsHeight + toolbar.getHeight();
            size.y = Dimens.dp(20) + height;
        }
        // Width never depends on content; it is always the dialog_width dimension.
        size.x = view.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
    }

    /**
     * Fills the separate featured container, not productsContainer. Rows are inflated against
     * productsContainer only for its context and are then added with fresh LinearLayout params
     * carrying a 10dp bottom margin. The container is emptied first, so rebinding never stacks
     * duplicates; an empty list leaves it empty without changing its visibility.
     */
    public final void addFeaturedProducts(ProductOffers productsList, View parent)
    {
        ViewGroup featuredContainer = parent.findViewById(R.id.featured_products);
        if (featuredContainer == null)
        {
            return;
        }

        if (productsList.featuredProducts == null)
        {
            featuredContainer.setVisibility(View.GONE);
        }
        else
        {
            featuredContainer.removeAllViews();
            for (Subscription subscription : productsList.featuredProducts)
            {
                View view = LayoutInflater.from(productsContainer.getContext())
                        .inflate(R.layout.payment_product_info, productsContainer, false);
                ItemClickListener listener = new ItemClickListener(this, subscription);
                ProductViewHolder info = new ProductViewHolder(view);
                info.title.setText(subscription.title);
                info.description.setText(R.string.product_unlimited_issues);
                info.price.setText(subscription.price);
                info.description.setVisibility(View.VISIBLE);
                info.price.setVisibility(View.VISIBLE);

                // A trial row swaps the plain price for the promo text and the trial date/price
                // line, both filled by formatDescription, and shows a subscribe button. That
                // button shares the row's listener, so either tap selects the same subscription.
                if (subscription.trial != null) // trial subscription
                {
                    String description = subscription.formatDescription(view.getResources().getString(R.string.pressreader_7day_trial_2018_list_description));
                    TextView trialDescription = view.findViewById(R.id.promo_description);
                    trialDescription.setText(description);
                    trialDescription.setVisibility(View.VISIBLE);

                    String datePrice = subscription.formatDescription(view.getResources().getString(R.string.pressreader_7day_trial_2018_list_description_date_price));
                    TextView priceDate = view.findViewById(R.id.promo_description_date_price);
                    priceDate.setText(datePrice);
                    priceDate.setVisibility(View.VISIBLE);
                    info.price.setVisibility(View.GONE);

                    View subscribeView = view.findViewById(R.id.promo_subscribe);
                    subscribeView.setVisibility(View.VISIBLE);
                    subscribeView.setOnClickListener(listener);
                }
                info.view.setOnClickListener(listener);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = Dimens.dp(10);
                featuredContainer.addView(view, layoutParams);
            }
        }
    }

    /**
     * Adds one row per store (Play) product after the bundle rows. With a null or empty list
     * nothing is added.
     */
    public void addBuyWithPlayProducts()
    {
        List<IapProduct> iapProducts = issuesResponse.iapProducts;
        if (iapProducts != null && iapProducts.size() > 0)
        {
            for (IapProduct product : iapProducts)
            {
                View view = LayoutInflater.from(productsContainer.getContext())
                        .inflate(R.layout.payment_product_info, productsContainer, false);

                ProductViewHolder info = new ProductViewHolder(view);

                ((LinearLayout.LayoutParams) info.view.getLayoutParams()).setMargins(0, (int) (Dimens.density * 10.0F), 0, 0);

                info.title.setText(R.string.product_buy_with_play);
                info.description.setText(product.name);
                info.price.setText(product.price);
                info.description.setVisibility(View.VISIBLE);
                info.logo.setVisibility(View.VISIBLE);
                info.price.setVisibility(View.VISIBLE);
                info.view.setOnClickListener(new ItemClickListener(this, product));

                productsContainer.addView(info.view);
            }
        }
    }

    /**
     * The link text comes from an HTML string resource with underlines stripped. Link clicks go
     * through a movement method built around ReturnToPaymentCallback, so following the sign-in
     * link comes back to this screen. The Spannable cast relies on Html.fromHtml returning a
     * mutable span type.
     */
    public void setupSignInPrompt(View parent)
    {
        // The prompt shows only while needsSignIn is true, that is, while no named user service
        // exists or it is anonymous.
        parent.findViewById(R.id.product_sign_in_container).setVisibility(needsSignIn() ? View.VISIBLE : View.GONE);

        TextView signInNow = parent.findViewById(R.id.product_sign_in);
        CharSequence textHtml = Html.fromHtml(ServiceLocator.getInstance().applicationContext.getString(R.string.sign_in_now));
        Spannable signInText = (Spannable) textHtml;
        URLSpanNoUnderline.removeUnderlines(signInText);
        signInNow.setText(signInText);
        ReturnToPaymentCallback signInClickListener = new ReturnToPaymentCallback(this);
        signInNow.setMovementMethod(LinkMovementFactory.create(signInClickListener));
        signInNow.setLinkTextColor(ServiceLocator.getInstance().applicationContext.getResources().getColorStateList(R.color.pressreader_main_green));
    }

    /**
     * The single-issue row is a fixed view in the layout, not an inflated one, so bindProducts can
     * refill it on each pass without adding views.
     */
    public final void addPayAsYouGo(View parent)
    {
        ProductViewHolder info = new ProductViewHolder(parent.findViewById(R.id.product_pay_as_you_go));
        info.title.setText(R.string.product_single_issue);
        info.description.setText(formatDate(issuesResponse.getDate()));
        info.price.setText(issuesResponse.getPrice());
        info.price.setVisibility(View.VISIBLE);
        info.description.setVisibility(View.VISIBLE);
        info.view.setOnClickListener(new NavClickListener(this, 3));
    }

    public final void setupToolbar(View parent, String title)
    {
        toolbar = parent.findViewById(R.id.toolbar);

        TextView titleView = parent.findViewById(R.id.dialog_title);
        titleView.setText(title);

        // Some toolbar layouts have no close button, so the click wiring is skipped when it is
        // absent.
        ImageView close = toolbar.findViewById(R.id.dialog_close);
        if (close != null)
        {
            close.setImageResource(R.drawable.ic_close);
            close.setOnClickListener(new NavClickListener(this, 0));
        }
    }

    /**
     * Returns true and does nothing else when the issue's service is already authorized. Otherwise
     * it opens authorization with return_to_payment and the issues response, so the NEW_SERVICE
     * branch of onActivityResult can continue. It also listens for account changes, filtered by
     * AccountChangeHandler, and returns false. The listener is kept in disposables, so it lives
     * until onDestroyView.
     */
    public boolean startPurchase()
    {
        if (hasActiveService())
        {
            return true;
        }

        Bundle args = new Bundle();
        args.putBoolean("return_to_payment", true);
        args.putParcelable(RESULT_KEY, issuesResponse);
        ServiceLocator.getInstance().getPreferenceStore().showAuthorization(getDialogRouter(), args, REQUEST_NEW_SERVICE_DIALOG);
        disposables.add(EventBus.instance.listen(AccountChangedEvent.class)
                .filter(new AccountChangeHandler(this))
                .subscribe(new DispatchConsumer(this)));

        return false;
    }

    /**
     * The request code records whether the user already had access. FEATURED goes straight to
     * selectSubscription on return, while BUNDLE first goes through startPurchase and so may
     * require authorization. The cast needs products.subscriptions to be an ArrayList at runtime,
     * or it throws ClassCastException.
     */
    public final void showServiceDialog()
    {
        com.bluelinelabs.conductor.Router dialogRouter = getDialogRouter();
        if (dialogRouter == null)
        {
            return;
        }

        ServiceLocator.getInstance().getPreferenceStore().showSubscriptions(dialogRouter,
                issuesResponse.service,
                (ArrayList<Subscription>) products.subscriptions,
                issuesResponse.currency,
                hasActiveService() ? REQUEST_FEATURED_DIALOG : REQUEST_BUNDLE_DIALOG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger2.log("Payment", "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + (intent != null ? intent.getExtras() : "null"));

        // Only RESULT_OK results are handled; a cancelled sub-dialog leaves this screen as it was.
        // The FEATURED and BUNDLE branches read the intent without a null check, so those dialogs
        // must return data.
        if (requestCode == REQUEST_FEATURED_DIALOG && resultCode == Activity.RESULT_OK)
        {
            selectedSubscription = intent.getParcelableExtra("selected_subscription");
            purchaseMode = 2;
            selectSubscription();
        }
        else if (requestCode == REQUEST_UNLIMITED_DIALOG && resultCode == Activity.RESULT_OK)
        {
            openNewspaper();
            finish(Activity.RESULT_OK, null);
        }
        else if (requestCode == REQUEST_NEW_SERVICE_DIALOG && resultCode == Activity.RESULT_OK)
        {
            // A service created during authorization arrives as an extra and replaces the
            // response's service before it loads. Without the extra, the registered services
            // decide what happens: exactly one is loaded directly. Zero or several open a picker
            // whose DialogActionListener maps the tapped index back into the same list; with zero
            // the picker is empty.
            if (intent != null && intent.getParcelableExtra("extra_created_service") != null)
            {
                Service newService = intent.getParcelableExtra("extra_created_service");
                issuesResponse.service = newService;
                loadService(newService);
            }
            else
            {
                List<Service> services = ServiceLocator.getInstance().getReviewProvider().getAll();
                if (services.size() == 1)
                {
                    loadService(services.get(0));

                }
                else // select from Available
                {
                    // Names are copied in iteration order, so index i in the dialog matches
                    // services.get(i) in the listener.
                    String[] serviceNames = new String[services.size()];
                    int i = 0;
                    for (Service service : services)
                    {
                        serviceNames[i++] = service.getDisplayName();
                    }

                    ContextThemeWrapper context = new ContextThemeWrapper(getActivity(), R.style.Theme_Pressreader_Info_Dialog_Alert);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle(R.string.authorization_select_service)
                            .setItems(serviceNames, new DialogActionListener(this, services));
                    alertDialog.create().show();
                }
            }
        }
        else if (requestCode == REQUEST_BUNDLE_DIALOG && resultCode == Activity.RESULT_OK)
        {
            selectedSubscription = intent.getParcelableExtra("selected_subscription");
            purchaseMode = 2;
            startPurchase();
        }
        else if (requestCode == REQUEST_SIGN_IN_DIALOG && resultCode == Activity.RESULT_OK)
        {
            // After sign-in the current service replaces the response's service before ordering.
            // Passing a null Purchase orders the issue without a store purchase.
            Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
            issuesResponse.service = service;
            getView().findViewById(R.id.product_sign_in).setVisibility(View.GONE);
            orderAndOpen(null);
        }
    }

    /**
     * Prefers the registered service with the same name, since it carries the latest authorization
     * state, and falls back to the response's own service object when none is registered.
     */
    public final boolean hasActiveService()
    {
        Service service = ServiceLocator.getInstance().getReviewProvider().findByName(issuesResponse.service.getName());
        if (service == null)
        {
            service = issuesResponse.service;
        }
        return service.isAuthorized();
    }

    public final boolean needsSignIn()
    {
        Service service = ServiceLocator.getInstance().getReviewProvider().findUserService(issuesResponse.service.getName());
        return service == null || service.isAnonymous();
    }

    /**
     * The order request is always posted; the issue itself is opened only when the response marks
     * it downloadable.
     */
    public final void openNewspaper()
    {
        EventBus.instance.post(new OrderHelper.OrderRequest(issuesResponse.service, issuesResponse.getCid(), true));

        if (issuesResponse.downloadable)
            RequestExecutor.openIssue((IdleTimeoutActivity) getActivity(), issuesResponse.getCid(), issuesResponse.getDate());
    }

    /**
     * Every call overwrites all request fields from the current issuesResponse, so a reused
     * orderManager carries nothing over from an earlier call except what these assignments leave
     * alone. enabled is always true here. The outcome goes back through BooleanResultListener.
     */
    public final void orderAndOpen(Purchase item)
    {
        Logger2.log("Payment", "orderAndOpenNewspaper item=" + item);

        if (orderManager == null)
            orderManager = ServiceLocator.getInstance().createFragmentHelper((IdleTimeoutActivity) getActivity());

        RequestBuilder request = orderManager;
        request.cid = issuesResponse.getCid();
        request.issueDate = issuesResponse.getDate();
        request.service = issuesResponse.service;
        request.purchase = item;
        request.allowed = issuesResponse.allowed;
        request.downloadable = issuesResponse.downloadable;
        request.enabled = true;
        request.purchasable = issuesResponse.purchasable;
        request.resultListener = new BooleanResultListener(this);
        request.execute();
    }

    @Override
    public void onAttach(View view)
    {
        super.onAttach(view);
        // Tablets only. The contains check keeps this controller from being added to router.changeListeners
        // twice across repeated attaches; onDetach removes it.
        if (Dimens.isTablet())
        {
            com.bluelinelabs.conductor.Router router = getDialogRouter();
            if (router != null)
            {
                router.addChangeListener(this);
            }
        }
    }

    @Override
    public void onDetach(View view)
    {
        super.onDetach(view);
        if (Dimens.isTablet())
        {
            com.bluelinelabs.conductor.Router router = getDialogRouter();
            if (router != null)
            {
                router.removeChangeListener(this);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState)
    {
        // Dependencies are pulled from the application component on every view creation, so a
        // recreated view gets a fresh billing presenter. onDestroyView releases that presenter.
        DaggerAppComponent component = (DaggerAppComponent) ComponentHolder.component;
        presenter = BillingPresenterFactory.create(component.billingManager, ContextProvider.provideContext(component.appModule));
        paymentHelper = component.issueFetcher();
        searchViewModel = component.searchViewModelProvider.get();
        userProfileRepository = component.userProfileProvider.get();

        presenter.purchaseCallback = new PurchaseHandler(this);

        View view;
        // A boolean resource picks the layout. With purchases disabled no products are loaded, and
        // progressBar and productTitle stay unassigned. Only the find-access and sign-in rows are
        // shown there.
        boolean enabled = getResources().getBoolean(R.bool.enable_purchase_options);
        if (enabled)
        {
            view = inflater.inflate(R.layout.payment_options, container, false);
            setupToolbar(view, getString(R.string.select_product));

            productTitle = view.findViewById(R.id.product_title);
            itemsView = view.findViewById(R.id.products_items_view);
            productsContainer = itemsView.findViewById(R.id.products_view);
            parentView = view.findViewById(R.id.products_parent_view);
            progressBar = view.findViewById(R.id.products_loading_view);

            issuesResponse = (GetIssuesResponse) getArgs().getParcelable(RESULT_KEY);
            // The list stays hidden behind the progress bar until the zipped product sources emit.
            // getDialogSize sizes the dialog from the store product count during this phase.
            progressBar.setVisibility(View.VISIBLE);
            itemsView.setVisibility(View.GONE);

            Single<ProductOffers> observable = createProductsObservable(issuesResponse.service)
                    .observeOn(AndroidSchedulers.mainThread());

            IssueSync callback = new IssueSync(this, 1);
            // Any failure in the three combined sources closes this screen with RESULT_CANCELED,
            // so a partial product list is never shown.
            Consumer<Throwable> errorConsumer = new Consumer<Throwable>()
            {
                @Override
                public void accept(Throwable throwable)
                {
                    Logger2.log("Payment", "product load failed: " + throwable);
                    finish(Activity.RESULT_CANCELED, null);
                }
            };
            // The observer is also a Disposable, so adding it to disposables lets onDestroyView
            // cancel a load that is still running.
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(callback, errorConsumer);
            observable.subscribe(observer);
            disposables.add(observer);

            // Refreshes the billing state only when in-app purchases are on, the same switch that
            // decides whether store prices are requested.
            if (ServiceLocator.getInstance().getAppSettings().billing.inAppPurchasesEnabled)
                presenter.refresh();
        }
        else
        {
            view = inflater.inflate(R.layout.payment_options_nopayment, container, false);
            setupToolbar(view, getString(R.string.premium_content));

            itemsView = view.findViewById(R.id.products_items_view);
            productsContainer = itemsView.findViewById(R.id.products_view);
            // In this layout parentView and productsContainer refer to the same products_view id.
            parentView = view.findViewById(R.id.products_view);
            issuesResponse = (GetIssuesResponse) getArgs().getParcelable(RESULT_KEY);

            ProductViewHolder access = new ProductViewHolder(view.findViewById(R.id.product_find_access));
            access.logo.setVisibility(View.VISIBLE);
            access.description.setVisibility(View.VISIBLE);
            access.title.setText(R.string.nearby_gifts);
            access.description.setText(R.string.nearby_gifts_description);
            access.logo.setImageResource(R.drawable.i_hotspot);
            access.logo.setColorFilter(ServiceLocator.getInstance().applicationContext.getResources().getColor(R.color.pressreader_main_green));
            access.view.setOnClickListener(new NavClickListener(this, 1));

            access.view.setVisibility(ServiceLocator.getInstance().getAppSettings().findAccess.enabled ? View.VISIBLE : View.GONE);

            ProductViewHolder signIn = new ProductViewHolder(view.findViewById(R.id.product_sign_in));
            signIn.logo.setVisibility(View.VISIBLE);
            signIn.description.setVisibility(View.VISIBLE);
            signIn.title.setText(R.string.sing_in);
            signIn.description.setText(R.string.sing_in_description);
            signIn.logo.setImageResource(R.drawable.ic_user);
            signIn.logo.setColorFilter(ServiceLocator.getInstance().applicationContext.getResources().getColor(R.color.pressreader_main_green));
            signIn.view.setOnClickListener(new NavigationClickListener(this, 0));

            signIn.view.setVisibility(needsSignIn() ? View.VISIBLE : View.GONE);
        }

        // Runs in both layouts, so purchase changes reach IssueSync whether or not product rows
        // exist; the 0 here and the 1 used for the product load give the two callbacks different
        // modes.
        disposables.add(EventBus.instance.listen(PurchaseChangedEvent.class)
                .subscribe(new IssueSync(this, 0)));
        DialogUtils.update(this);

        return view;
    }

    /**
     * Single.zip emits once, and only after the subscriptions, the subscription status array and
     * the product details have all succeeded; an error in any one fails the whole. With in-app
     * purchases off, an empty map stands in for the store details, so the zip can still complete.
     */
    public final Single<ProductOffers> createProductsObservable(Service selectedService)
    {
        Single issuesObservable = Single.wrap(searchViewModel.getSubscriptions(selectedService, true));
        Single productsObservable = userProfileRepository.getSparseArray(selectedService, true, true);

        List<String> ids = issuesResponse.getProductIds();
        Single keywordsObservable;
        if (ServiceLocator.getInstance().getAppSettings().billing.inAppPurchasesEnabled)
            keywordsObservable = presenter.loadProductDetails(ids);
        else
            keywordsObservable = Single.just(Collections.emptyMap());

        return Single.zip(issuesObservable, productsObservable, keywordsObservable, new ProductsCombiner(this));
    }

    /**
     * Inner, non-static class: it reads the enclosing controller's issuesResponse and adds to its
     * disposables, so it can only be built once issuesResponse is set.
     */
    public class ProductOffers
    {
        public List<Subscription> subscriptions;
        public List<Subscription> featuredProducts = new ArrayList<>();

        public SparseArray<RegistrationField> productDetails;

        public ProductOffers(List<Subscription> subscriptions, SparseArray<RegistrationField> productDetails)
        {
            this.subscriptions = subscriptions;
            this.productDetails = productDetails;

            // With restricted products, each subscription that passes the
            // ServiceConstants.INSTANCE predicate is handed to DispatchConsumer. Because
            // fromIterable emits synchronously here, this happens inside the constructor.
            // Otherwise exactly one subscription is featured, and an empty list features none.
            if (issuesResponse.service.hasRestrictedProducts())
            {
                disposables.add(new ObservableFilter<>(Observable.fromIterable(this.subscriptions), ServiceConstants.INSTANCE)
                        .subscribe(new DispatchConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
            }
            else if (this.subscriptions.size() >= 1)
            {
                // feature the first subscription that is not secondary, otherwise the first one
                for (Subscription subscription : this.subscriptions)
                {
                    if (!subscription.isSecondary())
                    {
                        featuredProducts.add(subscription);
                        return;
                    }
                }
                featuredProducts.add(this.subscriptions.get(0));
            }
        }
    }

    /**
     * Holds the four views shared by every product row. Any of them is null when a layout lacks
     * that id, so callers touch only the views their layout has.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder
    {
        public View view;
        public TextView title;
        public TextView description;
        public TextView price;
        public ImageView logo;

        public ProductViewHolder(View view)
        {
            super(view);
            this.view = view;
            title = (TextView) view.findViewById(R.id.product_title);
            description = (TextView) view.findViewById(R.id.product_description);
            price = (TextView) view.findViewById(R.id.product_price);
            logo = (ImageView) view.findViewById(R.id.product_logo);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the dialog content's space while a pushed controller covers
     * it. Nothing happens when the parent controller is not a PaymentOptionsParent.
     */
    public final void setDialogVisibility(boolean visible)
    {
        com.bluelinelabs.conductor.Controller parent = this.getParentController();

        if (parent instanceof PaymentOptionsParent)
        {
            View view = ((PaymentOptionsParent) parent).dialogContent;
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** The service picked in the services dialog: its subscription status and products load. */
    public final void selectService(Service service)
    {
        loadService(service);
    }

    /**
     * Puts the screen back into its loading state, then observes the service's subscription status
     * on the main thread. ActionConsumer receives the status together with the service.
     */
    public final void loadService(Service service)
    {
        progressBar.setVisibility(View.VISIBLE);
        itemsView.setVisibility(View.GONE);
        Maybe observable = SubscriptionApi.getSubscriptionStatusObservable(service);
        Scheduler scheduler = AndroidSchedulers.mainThread();
        Disposable disposable = new MaybeObserveOn<>(observable, scheduler)
                .subscribe(new ActionConsumer(this, service));
        disposables.add(disposable);
    }

    /**
     * Passes the chosen bundle with the issue and billing info. It shares REQUEST_UNLIMITED_DIALOG
     * with openPaymentDialog, so a successful result opens the issue and closes this screen.
     */
    public final void openBundleDialog()
    {
        com.bluelinelabs.conductor.Router router = getDialogRouter();

        BundleProduct product = selectedBundle;

        GetIssuesResponse response = issuesResponse;

        BillingInfoUiData billingInfo = this.billingInfo;
        Bundle args = new Bundle();
        args.putParcelable("selected_bundle_product", product);
        args.putParcelable("get_issues_response", response);
        args.putParcelable("billing_info", billingInfo);

        ServiceLocator.getInstance().getPreferenceStore().showPaymentDialog(router, args, REQUEST_UNLIMITED_DIALOG);
    }

    /**
     * Same dialog and request code as openBundleDialog but with no selected bundle.
     */
    public final void openPaymentDialog()
    {
        com.bluelinelabs.conductor.Router dialogRouter = getDialogRouter();

        GetIssuesResponse response = issuesResponse;

        BillingInfoUiData billingInfo = this.billingInfo;
        Bundle args = new Bundle();
        args.putParcelable("get_issues_response", response);
        args.putParcelable("billing_info", billingInfo);

        ServiceLocator.getInstance().getPreferenceStore().showPaymentDialog(dialogRouter, args, REQUEST_UNLIMITED_DIALOG);
    }

    /**
     * Switches from loading to content: hides the progress bar and shows the product list.
     */
    public final void showLoading()
    {
        progressBar.setVisibility(View.GONE);
        itemsView.setVisibility(View.VISIBLE);
    }

    /**
     * Rows are rebuilt in a fixed order: single issue, bundles, store products, then featured
     * subscriptions in their own container. Clearing productsContainer first makes repeated binds
     * replace the rows instead of appending to them.
     */
    public void bindProducts(ProductOffers products)
    {
        View view = getView();
        productTitle.setText(issuesResponse.getIssueTitle());

        productsContainer.removeAllViews();
        addPayAsYouGo(view);

        List<BundleProduct> bundles = issuesResponse.bundleProducts;
        if (bundles != null && bundles.size() > 0)
        {
            for (BundleProduct bundleProduct : bundles)
            {
                View v = LayoutInflater.from(productsContainer.getContext())
                        .inflate(R.layout.payment_product_info, productsContainer, false);

                ProductViewHolder info = new ProductViewHolder(v);

                ((LinearLayout.LayoutParams) info.view.getLayoutParams()).setMargins(0, (int) (Dimens.density * 10.0F), 0, 0);

                info.title.setText(bundleProduct.name);
                info.price.setText(bundleProduct.price);
                info.price.setVisibility(View.VISIBLE);
                // Only recurring bundles get the auto-renew description; the others keep theirs
                // hidden.
                if (bundleProduct.recurring)
                {
                    info.description.setText(R.string.auto_renewed);
                    info.description.setVisibility(View.VISIBLE);
                }
                info.view.setOnClickListener(new ActionClickListener(this, bundleProduct));

                productsContainer.addView(info.view);
            }
        }

        addBuyWithPlayProducts();

        addFeaturedProducts(products, view);

        // The compare and find-access rows are static layout views, so rebinding only resets their
        // text, icon and listeners.
        ProductViewHolder access = new ProductViewHolder(view.findViewById(R.id.product_compare_pans));
        access.title.setText(R.string.product_compare);
        access.view.setOnClickListener(new NavClickListener(this, 2));

        ProductViewHolder findAccess = new ProductViewHolder(view.findViewById(R.id.product_find_access));
        findAccess.logo.setVisibility(View.VISIBLE);
        findAccess.title.setText(R.string.product_find_access);
        findAccess.logo.setImageResource(R.drawable.i_hotspot);
        findAccess.logo.setColorFilter(ServiceLocator.getInstance().applicationContext.getResources().getColor(R.color.pressreader_main_green));
        findAccess.view.setOnClickListener(new NavigationClickListener(this, 1));

        TextView footer = view.findViewById(R.id.product_footer);
        CharSequence footerHtml = Html.fromHtml(ServiceLocator.getInstance().applicationContext.getString(R.string.product_footer));
        Spannable footerText = (Spannable) footerHtml;
        URLSpanNoUnderline.removeUnderlines(footerText);
        footer.setText(footerText);

        footer.setMovementMethod(LinkMovementMethod.getInstance());
        footer.setLinkTextColor(ServiceLocator.getInstance().applicationContext.getResources().getColorStateList(R.color.pressreader_main_green));

        // Find-access visibility follows the app setting on every bind.
        view.findViewById(R.id.product_find_access_layout).setVisibility(ServiceLocator.getInstance().getAppSettings().findAccess.enabled ? View.VISIBLE : View.GONE);

        setupSignInPrompt(view);

        // Runs after the rows change, as at the end of onCreateView.
        DialogUtils.update(this);
    }

    /**
     * A trial subscription starts a PremiumTrialPresenter in place of the purchase dialog; the
     * previous popup's subscriptions are cleared first so two trial flows never run together. Any
     * other subscription, or a null one, opens the purchase dialog with REQUEST_UNLIMITED_DIALOG,
     * whose success opens the issue.
     */
    public final void selectSubscription()
    {
        if (selectedSubscription != null && selectedSubscription.trial != null)
        {
            if (popup != null)
            {
                popup.disposables.clear();
                popup = null;
            }
            PremiumTrialPresenter presenter = new PremiumTrialPresenter(getActivity());
            presenter.serviceEventSubscription = new DispatchRunnable(this);
            presenter.startTrial();
            // Kept so onDestroyView, or the next trial, can clear its subscriptions.
            popup = presenter;
        }
        else
        {
            ServiceLocator.getInstance().getPreferenceStore()
                    .openPurchase(getDialogRouter(), selectedSubscription, billingInfo, issuesResponse.service, false, REQUEST_UNLIMITED_DIALOG);
        }
    }

    @Override
    public void onDestroyView(View view)
    {
        // Tears down everything started for this view: the trial popup, the billing presenter,
        // every Rx subscription, and the order request if one was ever created.
        super.onDestroyView(view);
        if (popup != null)
        {
            popup.disposables.clear();
            popup = null;
        }
        presenter.release();
        disposables.clear();

        if (orderManager != null)
        {
            orderManager.cancel();
        }
    }
}
