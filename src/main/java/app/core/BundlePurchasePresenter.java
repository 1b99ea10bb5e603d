/*
 * Holds the service, the view and a disposable container for a bundle purchase, and turns a
 * purchase status into an error dialog on the view. A null status shows the generic unknown-error
 * message. Known failure texts are matched after lowering the title with Locale.US.
 */
package app.core;

import app.articleview.BaseController;
import app.bundles.TitledItem;
import kotlin.text.StringsKt;
import com.evsanor.pressreader.android.core.Service;
import com.thanthi.dtnext.dtnextapplication.R;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Locale;

public final class BundlePurchasePresenter {
    /**
     * Not final, unlike the other fields; BundlePurchaseTask reads it to build and send the
     * purchase request.
     */
    public Service service;
    public final BaseController view;
    public final CompositeDisposable subscriptions;

    public BundlePurchasePresenter(
            Service service, BaseController view, CompositeDisposable subscriptions) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(subscriptions, "subscriptions");
        this.service = service;
        this.view = view;
        this.subscriptions = subscriptions;
    }

    public static final void handlePurchaseStatus(BundlePurchasePresenter presenter, TitledItem status) {
        if (status != null) {
            String title = status.getTitle();
            Intrinsics.checkNotNullExpressionValue(title, "status.status");
            Locale locale = Locale.US;
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.US");
            // Locale.US keeps the lowering independent of the device locale, so a locale with
            // special casing rules cannot change letters and break the exact text matches below.
            String lowerTitle = title.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerTitle, "(this as java.lang.String).toLowerCase(locale)");

            // Either subscription-failure text picks a message by login state. Any other text
            // shows a dialog only when it starts with "promocode not applied:", so a status such
            // as one containing "OK:" shows nothing.
            if (!Intrinsics.areEqual("cannot create subscription", lowerTitle)
                    && !Intrinsics.areEqual("credit card required", lowerTitle)) {
                if (StringsKt.startsWith(lowerTitle, "promocode not applied:", false)) {
                    presenter.view.showErrorAlertDialog(R.string.buncle_purchase_error_already_applied);
                }
            } else if (presenter.service.isLoggedIn()) {
                presenter.view.showErrorAlertDialog(R.string.error_request_access_result_102);
            } else {
                presenter.view.showErrorAlertDialog(R.string.bundle_purchase_error_registration_required);
            }
        } else {
            presenter.view.showErrorAlertDialog(R.string.bundle_purchase_error_unknown);
        }
    }
}
