package app.articleview;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import io.reactivex.rxjava3.functions.BiConsumer;

/**
 * Takes the issue response reloaded after the billing info changed: the confirmation keeps it
 * and shows its prices again. A failed reload (no response) leaves the prices shown.
 */
public final class IssuesResponseHandler implements BiConsumer<GetIssuesResponse, Throwable> {
    public final PaymentConfirmationController controller;

    public IssuesResponseHandler(PaymentConfirmationController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(GetIssuesResponse response, Throwable error) {
        if (response == null) {
            return;
        }
        // The service the confirmation was opened with stays.
        if (response.service == null) {
            response.service = controller.service;
        }
        controller.issuesResponse = response;
        // false keeps this rebind from logging another purchase type.
        controller.bindPriceDetails(controller.container, false);
    }
}
