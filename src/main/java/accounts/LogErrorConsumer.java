package accounts;

import io.reactivex.rxjava3.functions.Consumer;
import logging.Logger2;

/**
 * Error half of a load whose failure is only logged, under the account details screen's name.
 */
public final class LogErrorConsumer implements Consumer<Throwable> {

    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    @Override
    public void accept(Throwable error) {
        Logger2.logError("AccountDetailsController", error);
    }
}
