package accounts;

import com.evsanor.pressreader.android.registration.Subscription;

import java.util.List;

import app.account.tasks.DeviceAuthPresenter;
import app.articleview.PaymentConfirmationController;
import io.reactivex.rxjava3.functions.Consumer;
import logging.Logger2;

/**
 * One consumer for two callers; the constructor used fixes kind. Kind 0 sees the error of
 * DeviceAuthPresenter.authorize on the io thread, before it reaches the main thread, and logs it
 * under the service it was for. Kind 1 takes the subscriptions reloaded for the payment
 * confirmation screen: the one with the id of the chosen subscription replaces it and the prices
 * are bound again; without a match nothing changes.
 */
public final class ServiceSelector implements Consumer {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ServiceSelector(DeviceAuthPresenter presenter, String serviceName) {
        this.kind = 0;
        this.target = presenter;
        this.argument = serviceName;
    }

    public ServiceSelector(PaymentConfirmationController controller, Subscription subscription) {
        this.kind = 1;
        this.target = controller;
        this.argument = subscription;
    }

    /** Kind 2: hands a permission result to each sign-in provider it is given. */
    public ServiceSelector(String[] permissions, int[] grantResults) {
        this.kind = 2;
        this.target = permissions;
        this.argument = grantResults;
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 2: {
                ((app.auth.AuthProvider) obj).onRequestPermissionsResult((String[]) this.target, (int[]) this.argument);
                return;
            }
            case 0: {
                String serviceName = (String) this.argument;
                Logger2.logError("Authorization " + serviceName, (Throwable) obj);
                return;
            }
            default: {
                PaymentConfirmationController controller = (PaymentConfirmationController) this.target;
                Subscription chosen = (Subscription) this.argument;
                List subscriptions = (List) obj;
                if (subscriptions == null) {
                    return;
                }
                for (Object item : subscriptions) {
                    Subscription candidate = (Subscription) item;
                    if (candidate.id != null && candidate.id.equals(chosen.id)) {
                        controller.subscription = candidate;
                        controller.bindPriceDetails(controller.container, false);
                        return;
                    }
                }
                return;
            }
        }
    }
}
