/*
 * Runs a payment confirmation dialog for one purchase kind taken from the arguments: subscription,
 * bundle product, newspaper bundle, bundle or single issue. It binds that kind's price, collects
 * billing details, submits the order and then swaps in a receipt page. The kind is chosen by a
 * fixed precedence of non-null fields: subscription, bundleProduct, newspaperBundleInfo, bundle,
 * then issuesResponse. bindPriceDetails and submitOrder both follow that precedence, so adding a
 * kind means changing both. onCreateView must run first, because it sets the container, service,
 * purchase fields and billing views that later methods use without null checks. Background work
 * goes into disposables, which onDestroy releases together with any pending issue request.
 */
package app.articleview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.evsanor.pressreader.android.registration.Subscription;
import com.thanthi.dtnext.dtnextapplication.R;

import accounts.ServiceSelector;
import accounts.TaskRunner;
import analytics.AnalyticsListener;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction;
import app.core.BundlePurchasePresenter;
import app.core.BundlePurchaseTask;
import app.core.PurchaseErrorConsumer;
import app.core.PurchaseSuccessConsumer;
import app.account.IssueFetcher;
import app.account.SearchViewModel;
import app.di2.DaggerAppComponent;
import app.di2.ComponentHolder;
import app.di2.ServiceLocator;
import dialogs.DialogUtils;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.core.graphics.drawable.DrawableCompat;
import app.handlers.DispatchConsumer;
import app.handlers.IdleTimeoutActivity;
import app.ui.listeners.ClickDispatcher;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.core.Single;
import requests.PurchaseCallback;
import requests.RequestBuilder;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import app.account.tasks.BackgroundTask;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import utils.ParseUtils;

import java.util.Calendar;
import java.util.Date;

public class PaymentConfirmationController extends BaseController implements BackHandler {
    /**
     * FrameLayout wrapper built in onCreateView that holds the current dialog page as its only
     * child. showReceipt replaces that child. The toolbar and the price rows are looked up through
     * it.
     */
    public ViewGroup container;
    public Subscription subscription;
    /**
     * Used as the single-issue purchase when no other purchase field is set. It also supplies the
     * client id, date, allowed flag and service used to reload issues after billing details
     * change.
     */
    public GetIssuesResponse issuesResponse;
    public Bundle bundle;
    /**
     * When this is set, bundle must be set too, because bindPriceDetails and submitOrder read the
     * bundle's period, currency, product id and single-issue flag.
     */
    public NewspaperBundleInfo newspaperBundleInfo;


    public Service service;
    public TextView billingInfoView;

    /**
     * Read from billingInfoView in onCreateView before updateBillingInfoRow can recolor it, so the
     * normal color can be restored once billing details become available.
     */
    public int defaultTextColor;

    /**
     * Comes first from the arguments, then from a billing-info activity result. Its
     * billingInfoData map is keyed by view ids.
     */
    public BillingInfoUiData billingInfo;
    public View processButton;

    public CompositeDisposable disposables = new CompositeDisposable();

    public BundleProduct bundleProduct;

    /**
     * The single-issue request started by submitOrder, kept so onDestroy can release it.
     */
    public RequestBuilder pendingPurchase;
    /**
     * Both are resolved from the app component in onCreateView. onActivityResult uses them to
     * reload the selected offer.
     */
    public IssueFetcher repository;
    public SearchViewModel paymentService;

    public PaymentConfirmationController(android.os.Bundle args) {
        super(args);
    }

    /**
     * Reports the height as the title's height plus its bottom padding plus the toolbar height,
     * and the width as the dialog_width dimension. For example, a 48px title with 8px padding and
     * a 56px toolbar gives y = 112. outSize stays untouched while there is no view.
     */
    @Override
    public void getDialogSize(int paddingBottom, Point outSize) {
        View view = getView();
        if (view != null) {
            ViewGroup infoContainer = view.findViewById(R.id.payment_confirmation_info);
            // The title is taken to be the first child of the info container.
            View dialogTitle = infoContainer.getChildAt(0);

            // Title height plus its bottom padding
            int padding = dialogTitle.getHeight() + dialogTitle.getPaddingBottom();
            outSize.y = padding + findToolbar(container).getHeight();

            // Get dialog content width
            outSize.x = view.getResources()
                    .getDimensionPixelOffset(R.dimen.dialog_width);
        }
    }

    public final View findToolbar(View root) {
        return root.findViewById(R.id.toolbar);
    }

    /**
     * Shared by the confirmation and receipt pages. It sets the title and, when the toolbar has a
     * close icon, wires that icon to ButtonClickListener action 1.
     */
    public final void bindDialogTitle(View dialogView, String title) {
        View toolbar = findToolbar(dialogView);

        // Set title
        TextView titleView = dialogView.findViewById(R.id.dialog_title);
        titleView.setText(title);

        // Set upper right close icon
        ImageView close = toolbar.findViewById(R.id.dialog_close);
        if (close != null) {
            close.setImageResource(R.drawable.ic_close);
            close.setOnClickListener(new ButtonClickListener(this, 1));
        }
    }

    /**
     * Builds a multi-line summary from billingInfoData: card type and last four digits, holder,
     * street, state and country on one line, then zip. A card number ending in 4242 with type X
     * gives the first line "X ***4242".
     */
    public String formatBillingInfo() {
        StringBuilder ccInfo = new StringBuilder();

        String lastDigits = billingInfo.billingInfoData.get(R.id.payment_credit_card_number);

        ccInfo.append(billingInfo.billingInfoData.get(R.id.payment_credit_card_type))
                .append(" ***").append(lastDigits.substring(lastDigits.length() - 4))
                .append("\n")
                .append(billingInfo.billingInfoData.get(R.id.payment_credit_card_holder))
                .append("\n")
                .append(billingInfo.billingInfoData.get(R.id.payment_credit_card_street))
                .append("\n")
                .append(billingInfo.billingInfoData.get(R.id.payment_credit_card_state))
                .append(" ");

        // Only the part before the first ';' is shown, so "Canada;CA" becomes "Canada". An empty
        // or semicolon-free value is used as is.
        String country = billingInfo.billingInfoData.get(R.id.user_credit_card_country);
        if (!TextUtils.isEmpty(country) && country.contains(";")) {
            country = country.split(";")[0];
        }

        ccInfo.append(country)
                .append("\n")
                .append(billingInfo.billingInfoData.get(R.id.payment_credit_card_zip));
        return ccInfo.toString();
    }

    /**
     * Quarterly, HalfYearly and Yearly each have their own label. Every other period falls back to
     * the monthly fee label.
     */
    public final String getFeeText(Context context, Bundle bundle) {
        switch (bundle.getPeriod()) {
            case Quarterly: {
                return context.getResources()
                        .getString(R.string.payment_quarterly_fee);
            }
            case HalfYearly: {
                return context.getResources()
                        .getString(R.string.payment_half_yearly_fee);
            }
            case Yearly: {
                return context.getResources()
                        .getString(R.string.payment_yearly_fee);
            }
        }

        return context.getResources()
                .getString(R.string.payment_monthly_fee);
    }

    /**
     * Fills the issue, price and total rows of the given page, following the purchase precedence.
     * When newIssue is true it also records the purchase type in analytics. onCreateView passes
     * true once, while the receipt page and the refreshed-product path pass false so the same
     * purchase is not counted again.
     */
    public final void bindPriceDetails(View view, boolean newIssue) {
        TextView issueLabel = view.findViewById(R.id.payment_issue_label);
        TextView issue = view.findViewById(R.id.payment_issue);
        TextView priceLabel = view.findViewById(R.id.payment_price_label);
        TextView price = view.findViewById(R.id.payment_price);
        TextView totalPrice = view.findViewById(R.id.payment_total_price);

        if (subscription != null) {
            issueLabel.setText(R.string.subscription_plan);
            priceLabel.setText(R.string.payment_monthly_fee);
            issue.setText(subscription.name);
            price.setText(subscription.price);
            totalPrice.setText(subscription.price);

            if (newIssue) {
                ServiceLocator.getInstance()
                        .analyticsTracker
                        .trackPurchaseType(AnalyticsListener.PurchaseType.PremiumSubscription);
            }
        } else if (bundleProduct != null) {
            issueLabel.setText(R.string.subscription_plan);

            // Days periods use the days plural. Any other unit uses the monthly plural, with the
            // count as both the quantity and the format argument, so a count of 3 selects the
            // plural form for 3 and fills in 3.
            BundleProduct.Period period = bundleProduct.period;
            int unit = R.plurals.payment_monthly_fee;
            if (period.unit == BundleProduct.Period.Unit.Days) {
                unit = R.plurals.payment_days_fee;
            }

            priceLabel.setText(getResources().getQuantityString(unit, period.count, period.count));
            issue.setText(bundleProduct.name);

            price.setText(bundleProduct.price);
            totalPrice.setText(bundleProduct.price);

            if (newIssue) {
                ServiceLocator.getInstance().analyticsTracker
                        .trackPurchaseType(AnalyticsListener.PurchaseType.BundleSubscription);
            }
        } else if (newspaperBundleInfo != null) {
            // A single-issue newspaper bundle keeps the layout's own issue and price labels and
            // shows the newspaper title. Either way, both prices come from newspaperBundleInfo
            // formatted in the bundle's currency.
            if (!bundle.isSingleIssue()) {
                issueLabel.setText(R.string.subscription_plan);

                priceLabel.setText(getFeeText(view.getContext(), bundle));
                issue.setText(bundle.name);

                if (newIssue) {
                    ServiceLocator.getInstance().analyticsTracker
                            .trackPurchaseType(AnalyticsListener.PurchaseType.BundleSubscription);
                }
            } else {
                issue.setText(newspaperBundleInfo.title);

                if (newIssue) {
                    ServiceLocator.getInstance()
                            .analyticsTracker
                            .trackPurchaseType(AnalyticsListener.PurchaseType.SingleCopy);
                }
            }

            String currency = bundle.getCurrency();
            price.setText(newspaperBundleInfo.getFormattedPrice(currency));
            totalPrice.setText(newspaperBundleInfo.getFormattedPrice(currency));
        } else if (bundle != null) {
            issueLabel.setText(R.string.subscription_plan);

            priceLabel.setText(getFeeText(view.getContext(), bundle));
            issue.setText(bundle.name);

            price.setText(bundle.getFormattedPrice());
            totalPrice.setText(bundle.getFormattedPrice());

            if (newIssue) {
                ServiceLocator.getInstance().analyticsTracker
                        .trackPurchaseType(AnalyticsListener.PurchaseType.BundleSubscription);
            }
        } else {
            // Fallback for a plain issue, shown as "Title (date)". issuesResponse must be non-null
            // when this branch is reached.
            String itemName = issuesResponse.getIssueTitle() + " (" +
                    PaymentOptionsController.formatDate(issuesResponse.getDate()) + ")";

            issue.setText(itemName);
            price.setText(issuesResponse.getPrice());
            totalPrice.setText(issuesResponse.getPrice());

            if (newIssue) {
                ServiceLocator.getInstance().analyticsTracker
                        .trackPurchaseType(AnalyticsListener.PurchaseType.SingleCopy);
            }
        }

        DialogUtils.update(this);
    }

    /**
     * After the billing-info activity returns OK, stores the new details and refreshes the billing
     * row. It then reloads the selected offer, observing on the main thread because the handlers
     * update views. Subscriptions reload through paymentService into ServiceSelector, with errors
     * discarded. Bundle products reload through repository into BundleProductResolver. All other
     * kinds reload into IssuesResponseHandler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the billing info request
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // With RESULT_OK the returned intent is expected to carry the billing_info extra.
            BillingInfoUiData info = data.getParcelableExtra("billing_info");
            billingInfo = info;

            getView();
            updateBillingInfoRow();

            if (subscription != null) {
                disposables.add(paymentService.load(service, true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ServiceSelector(this, subscription),
                                ErrorIgnoringConsumer.INSTANCE));
            } else if (bundleProduct != null) {
                disposables.add(repository
                        .fetchIssues(issuesResponse.getClientId(),
                                issuesResponse.getDate(),
                                issuesResponse.allowed,
                                issuesResponse.service,
                                null,
                                true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BundleProductResolver(this, bundleProduct)));
            } else {
                // Newspaper bundles, bundles and plain issues all land here, so issuesResponse
                // must be set for each of them.
                disposables.add(repository
                        .fetchIssues(issuesResponse.getClientId(),
                                issuesResponse.getDate(),
                                issuesResponse.allowed,
                                issuesResponse.service,
                                null,
                                true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new IssuesResponseHandler(this)));
            }

            DialogUtils.update(this);
        }
    }

    /**
     * Starts the purchase for the active kind, in the same precedence as bindPriceDetails. A
     * subscription shows progress and runs a BackgroundTask on io, reporting to TaskRunner on
     * completion or to DispatchConsumer on error on the main thread. The three bundle kinds go
     * through purchaseIssue. A plain issue is sent through a request builder whose callback is a
     * PurchaseCallback.
     */
    public final void submitOrder() {
        if (subscription != null) {
            showProgressDialog(null);

            BackgroundTask task = new BackgroundTask(subscription.id, null, service);
            Disposable disposable = new CompletableFromAction(task)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskRunner(this, subscription),
                            new DispatchConsumer(this));

            disposables.add(disposable);
        } else if (bundleProduct != null) {
            int productId = bundleProduct.id;
            // Both prices are parsed from the display string with everything but digits and dots
            // removed, defaulting to 0. The stripped digits are then removed from the original
            // string to leave the currency. For example, "$ 4.99" strips to "4.99", parses to
            // 4.99, and leaves "$". When the price parses to 0 or the digits are not one
            // contiguous run in the original, the currency is empty.
            double newspaperPrice = ParseUtils.parseDouble(
                    bundleProduct.price.replaceAll("[^\\d.]+", ""), 0);
            double paywallPrice = ParseUtils.parseDouble(
                    bundleProduct.price.replaceAll("[^\\d.]+", ""), 0);
            String currency = bundleProduct.price.replaceAll("[^\\d.]+", "");
            if (paywallPrice > 0 && bundleProduct.price.contains(currency)) {
                currency = bundleProduct.price.replace(currency, "").trim();
            } else {
                currency = "";
            }

            purchaseIssue(productId, newspaperPrice, currency, null, null, bundleProduct.recurring);
        } else if (newspaperBundleInfo != null) {
            // Only single-issue bundles pass the newspaper's expiration date. Subscription bundles
            // pass null.
            Date expirationDate = bundle.isSingleIssue() ? newspaperBundleInfo.expirationDate : null;
            purchaseIssue(bundle.getProductId(),
                    newspaperBundleInfo.price,
                    bundle.getCurrency(),
                    newspaperBundleInfo.code,
                    expirationDate,
                    bundle.recurring);
        } else if (bundle != null) {
            purchaseIssue(bundle.getProductId(),
                    bundle.getPrice(),
                    bundle.getCurrency(),
                    null,
                    null,
                    bundle.recurring);
        } else {
            RequestBuilder request = ServiceLocator.getInstance()
                    .createRequestBuilder((IdleTimeoutActivity) getActivity());
            request.cid = issuesResponse.getClientId();
            request.issueDate = issuesResponse.getDate();
            request.service = service;
            request.allowed = issuesResponse.allowed;
            request.downloadable = issuesResponse.downloadable;
            request.paymentConfirmed = true;
            request.purchasable = issuesResponse.purchasable;
            request.callback = new PurchaseCallback(this);
            // Stored before start so onDestroy can release the request.
            pendingPurchase = request;
            request.start();
        }
    }

    /**
     * Shows progress, then runs BundlePurchaseTask on io and delivers its result on the main
     * thread. Success goes to PurchaseSuccessConsumer with the price, currency and recurring flag,
     * and failure goes to PurchaseErrorConsumer. Both share one ResultOkHandler for this
     * controller. The presenter is built with this controller's disposables, and the observer is
     * tracked in presenter.subscriptions.
     */
    public final void purchaseIssue(int productId, double newspaperPrice, String currency, String promoCode,
                               Date expirationDate, boolean recurring) {
        BundlePurchasePresenter presenter = new BundlePurchasePresenter(service, this, disposables);
        ResultOkHandler resultOkHandler = new ResultOkHandler(this);
        presenter.view.showProgressDialog(null);
        BundlePurchaseTask task = new BundlePurchaseTask<>(presenter, productId, promoCode, expirationDate);
        Single purchase = new SingleFromCallable<>(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        PurchaseSuccessConsumer onSuccess = new PurchaseSuccessConsumer<>(presenter, newspaperPrice, currency,
                recurring, resultOkHandler);
        PurchaseErrorConsumer onError = new PurchaseErrorConsumer<>(presenter, resultOkHandler);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        purchase.subscribe(observer);
        presenter.subscriptions.add(observer);
    }

    /** The subscription order went through: the receipt replaces the confirmation. */
    public final void onSubscriptionUpdated() {
        showReceipt();
    }

    /**
     * Replaces the confirmation page in container with an inflated receipt page. The page is
     * filled with the current date, user name and email, the billing summary and the price rows,
     * and the done actions take the close icon's place.
     */
    public final void showReceipt() {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View dialogView = inflater.inflate(R.layout.payment_receipt, container, false);

        container.removeAllViews();
        container.addView(dialogView);

        dialogView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        // bindDialogTitle wires the close icon here, and the icon is hidden further down, so only
        // the done controls remain active.
        bindDialogTitle(dialogView, getString(R.string.payment_receipt));

        TextView userInfo = dialogView.findViewById(R.id.receipt_user_info);
        TextView billingInfo = dialogView.findViewById(R.id.receipt_billing_info);

        Date now = Calendar.getInstance().getTime();
        userInfo.setText(PaymentOptionsController.formatDate(now) + "\n" + service.userName + "(" + (service.userInfo != null ? service.userInfo.email : null) + ")");

        billingInfo.setText(formatBillingInfo());

        // Passing false keeps this rebind out of analytics.
        bindPriceDetails(dialogView, false);

        dialogView.findViewById(R.id.dialog_close).setVisibility(View.GONE);
        View done = dialogView.findViewById(R.id.dialog_toolbar_done);
        if (done != null) {
            done.setVisibility(View.VISIBLE);
            done.setOnClickListener(new DialogClickListener(this, 1));
        }

        dialogView.findViewById(R.id.receipt_done_button)
                .setOnClickListener(new ButtonClickListener(this, 2));

        DialogUtils.update(this);
    }

    /**
     * Billing counts as available only when a stored card number is non-empty. In that case the
     * row shows the formatted summary, and the toolbar confirm button is relabelled in upper case
     * and wired to ButtonClickListener action 0. Otherwise the row shows the enter-billing prompt
     * in the error color and the process button is disabled. Either way, the row's chevron is
     * tinted to match the text.
     */
    public final void updateBillingInfoRow() {
        boolean available = false;
        String billingInfoText = getString(R.string.enter_billing_info);
        if (billingInfo != null) {
            String lastDigits = billingInfo.billingInfoData.get(R.id.payment_credit_card_number);
            available = !TextUtils.isEmpty(lastDigits);
        }

        if (available) {
            billingInfoText = formatBillingInfo();
        }

        if (available) {
            View toolbar = findToolbar(container);
            TextView button = toolbar.findViewById(R.id.dialog_confirm);
            if (button != null) {
                button.setText(getString(R.string.btn_confirm).toUpperCase());
                button.setOnClickListener(new ButtonClickListener(this, 0));
            }
        }

        billingInfoView.setText(billingInfoText);
        // Clears the old end drawable before a freshly wrapped chevron is tinted and set.
        billingInfoView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        Drawable chevronDrawable = getResources().getDrawable(R.drawable.ic_chevron_right_black_24dp);
        chevronDrawable = DrawableCompat.wrap(chevronDrawable);

        if (!available) {
            int color = getResources().getColor(R.color.design_textinput_error_color);
            billingInfoView.setTextColor(color);
            chevronDrawable.setTintList(ColorStateList.valueOf(color));
        } else {
            billingInfoView.setTextColor(defaultTextColor);
            chevronDrawable.setTint(defaultTextColor);
            chevronDrawable.setTintList(ColorStateList.valueOf(defaultTextColor));
        }

        billingInfoView.setCompoundDrawablesWithIntrinsicBounds(null, null, chevronDrawable, null);

        // The listener is set on every call. Only the enabled state depends on whether billing
        // details exist.
        processButton.setOnClickListener(new DialogClickListener(this, 0));
        processButton.setEnabled(available);
        DialogUtils.update(this);
    }

    /**
     * The order matters. Services come from the component first, then the container and title are
     * set up, then the purchase fields are read from the arguments. The price rows are bound
     * before the billing views are found. updateBillingInfoRow may run only after billingInfoView,
     * processButton and defaultTextColor are set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle args) {
        DaggerAppComponent component = (DaggerAppComponent) ComponentHolder.component;
        repository = component.issueFetcher();
        paymentService = component.searchViewModelProvider.get();

        this.container = new FrameLayout(container.getContext());
        View dialogView = inflater.inflate(R.layout.payment_confirmation, container, false);
        this.container.addView(dialogView);

        dialogView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        bindDialogTitle(dialogView, getString(R.string.confirmation));
        service = getArgs().getParcelable("extra_service");
        subscription = getArgs().getParcelable("selected_subscription");
        bundleProduct = getArgs().getParcelable("selected_bundle_product");
        issuesResponse = getArgs().getParcelable("get_issues_response");
        bundle = getArgs().getParcelable("selected_bundle");
        newspaperBundleInfo = getArgs().getParcelable("selected_newspaper_bundle");

        // With no service argument, the service falls back to the one carried by the issue
        // response.
        if (service == null && issuesResponse != null) {
            service = issuesResponse.service;
        }

        bindPriceDetails(dialogView, true);

        billingInfo = getArgs().getParcelable("billing_info");
        processButton = dialogView.findViewById(R.id.billing_info_process_button);
        billingInfoView = dialogView.findViewById(R.id.payment_billing_info);

        defaultTextColor = billingInfoView.getTextColors().getDefaultColor();

        updateBillingInfoRow();

        billingInfoView.setOnClickListener(new ClickDispatcher(this));

        DialogUtils.update(this);

        // Returns the wrapper rather than the inflated page, so showReceipt can swap pages inside
        // it.
        return this.container;
    }

    /**
     * Releases any pending issue request and disposes every tracked subscription before the base
     * teardown. RxJava's CompositeDisposable also disposes anything added after this point.
     */
    @Override
    public void onDestroy() {
        if (pendingPurchase != null) {
            pendingPurchase.release();
        }

        disposables.dispose();
        super.onDestroy();
    }
}
