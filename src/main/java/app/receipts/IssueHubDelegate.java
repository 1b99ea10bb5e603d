package app.receipts;

import android.app.Activity;
import android.content.Intent;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.registration.BillingInfoUiData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Takes what the user picks among the ways to get an issue: a bundle to pay for, a store product. */
public interface IssueHubDelegate {
    void openIssue(Activity activity, Bundle bundle, NewspaperBundleInfo info);

    void purchaseProduct(Activity activity, IapProduct product);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** What the payment screen is to do next (app.payment.ActionEventObserver carries it out). */
    abstract class Action {

        /** Close the screen with this result code. */
        public static final class Finish extends Action {
            public final int resultCode;

            public Finish(int resultCode) {
                this.resultCode = resultCode;
            }
        }

        /** Open the payment of a bundle, of a bundle product or of the issue, or the payment options (arguments). */
        public static final class ShowScreen extends Action {
            public final Bundle bundle;
            public final NewspaperBundleInfo newspaperBundle;
            public final BundleProduct bundleProduct;
            public final android.os.Bundle arguments;
            public final GetIssuesResponse issuesResponse;
            public final BillingInfoUiData billingInfo;
            public final Service service;
            public final Object options;
            public final int requestCode;

            public ShowScreen(Bundle bundle, NewspaperBundleInfo newspaperBundle, BundleProduct bundleProduct, android.os.Bundle arguments,
                              GetIssuesResponse issuesResponse, BillingInfoUiData billingInfo, Service service, Object options, int requestCode) {
                this.bundle = bundle;
                this.newspaperBundle = newspaperBundle;
                this.bundleProduct = bundleProduct;
                this.arguments = arguments;
                this.issuesResponse = issuesResponse;
                this.billingInfo = billingInfo;
                this.service = service;
                this.options = options;
                this.requestCode = requestCode;
            }
        }

        public enum Screen {
            RegisterAccount,
            AuthorizeAccount,
            Confirmation
        }

        /** Open an account or confirmation screen, whose result comes back under requestCode. */
        public static final class Navigate extends Action {
            public final Screen screen;
            public final android.os.Bundle arguments;
            public final int requestCode;

            public Navigate(Screen screen, android.os.Bundle arguments, int requestCode) {
                this.screen = screen;
                this.arguments = arguments;
                this.requestCode = requestCode;
            }
        }

        /** Open the issue, which the user may now read. */
        public static final class Open extends Action {
            public final GetIssuesResponse issue;

            public Open(GetIssuesResponse issue) {
                this.issue = issue;
            }
        }

        /** Download the issue, which the user may now read. */
        public static final class Download extends Action {
            public final GetIssuesResponse issue;

            public Download(GetIssuesResponse issue) {
                this.issue = issue;
            }
        }

        /** Order the issue with what was picked (selection). */
        public static final class OrderNewspaper extends Action {
            public final GetIssuesResponse issuesResponse;
            public final Object selection;

            public OrderNewspaper(GetIssuesResponse issuesResponse, Object selection) {
                this.issuesResponse = issuesResponse;
                this.selection = selection;
            }
        }

        /** Ask which of the services to go on with; the callback gets the one picked. */
        public static final class SelectService extends Action {
            public final List<Service> allServices;
            public final Function1<Service, Unit> callback;

            public SelectService(List<Service> allServices, Function1<Service, Unit> callback) {
                this.allServices = allServices;
                this.callback = callback;
            }
        }

        /** The service or the store couldn't be reached; retry runs the failed step again. */
        public static final class ConnectionError extends Action {
            public final Function0<Unit> retry;

            public ConnectionError(Function0<Unit> retry) {
                this.retry = retry;
            }
        }

        /** A restore found no purchase to restore. */
        public static final class NothingToRestore extends Action {
            public static final NothingToRestore INSTANCE = new NothingToRestore();
        }
    }
}
