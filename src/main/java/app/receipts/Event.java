package app.receipts;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** What PaymentViewModel asks its screen to do next (its events). */
public abstract class Event {

    /** The account screen to open. */
    public enum AccountMode {
        RegisterAccount,
        AuthorizeAccount,
        Confirmation
    }

    /** Open an account or confirmation screen, whose result comes back under requestCode. */
    public static final class OpenAccount extends Event {
        public final AccountMode mode;
        public final android.os.Bundle arguments;
        public final int requestCode;

        public OpenAccount(AccountMode mode, android.os.Bundle arguments, int requestCode) {
            this.mode = mode;
            this.arguments = arguments;
            this.requestCode = requestCode;
        }
    }

    /** Open the payment page of a plan, a bundle product, a catalog bundle or the issue; its result comes back under requestCode. */
    public static final class OpenPayment extends Event {
        public final Subscription subscription;
        public final BundleProduct bundleProduct;
        public final Bundle bundle;
        public final NewspaperBundleInfo bundleInfo;
        public final Service service;
        public final boolean flag;
        public final int requestCode;
        public final GetIssuesResponse issuesResponse;
        public final BillingInfoUiData billingInfo;

        public OpenPayment(Subscription subscription, BundleProduct bundleProduct, Bundle bundle, NewspaperBundleInfo bundleInfo, Service service,
                           boolean flag, int requestCode, GetIssuesResponse issuesResponse, BillingInfoUiData billingInfo) {
            this.subscription = subscription;
            this.bundleProduct = bundleProduct;
            this.bundle = bundle;
            this.bundleInfo = bundleInfo;
            this.service = service;
            this.flag = flag;
            this.requestCode = requestCode;
            this.issuesResponse = issuesResponse;
            this.billingInfo = billingInfo;
        }
    }

    /** Close the flow with this code (-1 once it is done, 0 when there is no plan). */
    public static final class ShowError extends Event {
        public final int code;

        public ShowError(int code) {
            this.code = code;
        }
    }

    /** The load failed; retry runs it again. */
    public static final class ShowRetry extends Event {
        public final Function0 retry;

        public ShowRetry(Function0 retry) {
            this.retry = retry;
        }
    }

    /** Show the title's logo: the loader takes an activity and a width in pixels. */
    public static final class ShowLogo extends Event {
        public final Function2 loader;

        public ShowLogo(Function2 loader) {
            this.loader = loader;
        }
    }

    /** The issue needs an authorization before it opens. */
    public static final class ShowAuthorization extends Event {
        public final GetIssuesResponse issuesResponse;

        public ShowAuthorization(GetIssuesResponse issuesResponse) {
            this.issuesResponse = issuesResponse;
        }
    }

    /** The issue is to be downloaded. */
    public static final class ShowSignIn extends Event {
        public final GetIssuesResponse issuesResponse;

        public ShowSignIn(GetIssuesResponse issuesResponse) {
            this.issuesResponse = issuesResponse;
        }
    }

    /** Order the issue, with the store's purchase if any; the callback gets whether it was ordered. */
    public static final class PurchaseItem extends Event {
        public final GetIssuesResponse issuesResponse;
        public final Purchase purchase;
        public final Function1 callback;

        public PurchaseItem(GetIssuesResponse issuesResponse, Purchase purchase, Function1 callback) {
            this.issuesResponse = issuesResponse;
            this.purchase = purchase;
            this.callback = callback;
        }
    }

    /** Ask which of the services to go on with; the callback gets the one picked. */
    public static final class SelectService extends Event {
        public final List<Service> services;
        public final Function1 callback;

        public SelectService(List<Service> services, Function1 callback) {
            this.services = services;
            this.callback = callback;
        }
    }

    /** Offer the plan's promotion first. */
    public static final class Upsell extends Event {
        public static final Upsell INSTANCE = new Upsell();
    }
}
