/*
 * Handles the result of an issues request for a PaymentViewModel: it clears the loading flag,
 * merges any returned response into the view model's current one, and then either finishes the
 * purchase or reloads payment data.
 */
package app.receipts;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import io.reactivex.rxjava3.functions.BiConsumer;

public final class IssuesCallback<T1, T2> implements BiConsumer {
    public final PaymentViewModel presenter;

    public IssuesCallback(PaymentViewModel paymentViewModel) {
        this.presenter = paymentViewModel;
    }

    @Override
    public void accept(Object response, Object error) {
        // In RxJava's BiConsumer form only one argument is non-null, and the error is never read,
        // so a failure follows the same path as a null response.
        GetIssuesResponse getIssuesResponse = (GetIssuesResponse) response;
        presenter.loadingState.setValue(Boolean.valueOf(false));
        if (getIssuesResponse != null) {
            presenter.currentIssuesResponse().mergeInfo(getIssuesResponse.issueData);
            presenter.currentIssuesResponse().bundleProducts = getIssuesResponse.bundleProducts;
            presenter.currentIssuesResponse().setIapProducts(getIssuesResponse.iapProducts);
            // areEqual tolerates null, so a missing "result" key falls through to
            // loadPaymentData(true); only "0" skips the reload.
            if (kotlin.jvm.internal.Intrinsics.areEqual("0", presenter.currentIssuesResponse().issueData.get("result"))) {
                presenter.handlePurchase(null, true);
                return;
            }
        }
        presenter.loadPaymentData(true);
    }
}
