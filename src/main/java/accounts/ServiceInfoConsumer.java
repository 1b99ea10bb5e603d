package accounts;

import android.util.SparseArray;

import app.registration.RegistrationField;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Results for the account details screen, chosen by kind. Kind 0 takes the account's billing
 * details, which the purchase screen is opened with.
 */
public final class ServiceInfoConsumer implements Consumer<Object> {
    public final AccountDetailsController controller;
    public final int kind;

    public ServiceInfoConsumer(AccountDetailsController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        controller.paymentOptions = (SparseArray<RegistrationField>) value;
    }
}
