package app.receipts;

import events.AccountChangedEvent;
import io.reactivex.rxjava3.functions.Consumer;

/** The user signed in or out on the payment's service: the sign-in prompt shows accordingly. */
public final class AccountChangedHandler<T> implements Consumer<AccountChangedEvent> {
    public final BasePaymentViewModel viewModel;

    public AccountChangedHandler(BasePaymentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(AccountChangedEvent event) {
        viewModel.signInVisible.setValue(!viewModel.isSignedIn());
    }
}
