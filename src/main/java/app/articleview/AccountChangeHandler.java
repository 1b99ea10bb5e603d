package app.articleview;

import com.evsanor.pressreader.android.core.Service;

import events.AccountChangedEvent;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * After the payment screen sent the reader to sign in, lets through the account change that
 * signs in to the issue's service: a non-anonymous account of that service.
 */
public final class AccountChangeHandler implements Predicate<AccountChangedEvent> {
    public final PaymentOptionsController controller;

    public AccountChangeHandler(PaymentOptionsController controller) {
        this.controller = controller;
    }

    @Override
    public boolean test(AccountChangedEvent event) {
        Service service = event.service;
        if (service == null || service.isAnonymous()) {
            return false;
        }
        Service issueService = controller.issuesResponse != null ? controller.issuesResponse.service : null;
        return issueService == null || issueService.getName() == null || issueService.getName().equals(service.getName());
    }
}
