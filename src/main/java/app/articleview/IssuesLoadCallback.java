/*
 * Completion callback for an issues request on the payment screen. A response's issue data is
 * merged into the controller's issuesResponse, and its bundle and in-app products replace the
 * stored ones. Whether or not a response arrived, it then requests products for the stored
 * response's service on the main thread.
 */
package app.articleview;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import app.payment.form.ResultConsumer;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class IssuesLoadCallback implements BiConsumer<GetIssuesResponse, Throwable> {
    public final PaymentOptionsController owner;

    public IssuesLoadCallback(PaymentOptionsController owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(GetIssuesResponse response, Throwable throwable) {
        PaymentOptionsController controller = owner;
        // A failed request gives a null response; the stored data is kept and the throwable is not
        // looked at.
        if (response != null) {
            controller.issuesResponse.mergeInfo(response.issueData);
            GetIssuesResponse issues = controller.issuesResponse;
            issues.bundleProducts = response.bundleProducts;
            issues.setIapProducts(response.iapProducts);
        }

        Disposable disposable = controller.createProductsObservable(controller.issuesResponse.service)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer(controller));
        controller.disposables.add(disposable);
    }
}
