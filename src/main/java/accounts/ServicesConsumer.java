package accounts;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Hands a changed list of services, sent through the account screen's callback helper, to the
 * account screen as the registry's updates are.
 */
public final class ServicesConsumer implements Consumer<List<Service>> {

    public final AccountsController controller;

    public ServicesConsumer(AccountsController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(List<Service> services) {
        controller.accept(services);
    }
}
