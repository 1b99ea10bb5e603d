package app.receipts;

import com.evsanor.pressreader.android.core.Service;

import events.AccountChangedEvent;
import io.reactivex.rxjava3.functions.Predicate;

/** Lets through the account changes of the payment's service (or of any, before its service is known). */
public final class AccountChangedMapper<T> implements Predicate<AccountChangedEvent> {
    public final BasePaymentViewModel viewModel;

    public AccountChangedMapper(BasePaymentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean test(AccountChangedEvent event) {
        Service service = viewModel.getService();
        return service == null || event.service == null || service.getName().equals(event.service.getName());
    }
}
