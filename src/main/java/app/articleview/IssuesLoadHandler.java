/*
 * Handles an issues response on the payment confirmation screen. The response's issue data is
 * merged into the host's stored response, and the price details are rebound.
 */
package app.articleview;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import io.reactivex.rxjava3.functions.BiConsumer;

public final class IssuesLoadHandler implements BiConsumer {
    public final PaymentConfirmationController host;

    @Override
    public final void accept(Object result, Object error) {
        PaymentConfirmationController host = this.host;
        GetIssuesResponse issuesResponse = (GetIssuesResponse) result;
        // A null result changes nothing, and the error argument is never read.
        if (issuesResponse != null) {
            host.issuesResponse.mergeInfo(issuesResponse.issueData);
            host.bindPriceDetails(host.container, false);
        }
    }

    public IssuesLoadHandler(PaymentConfirmationController host) {
        this.host = host;
    }
}
