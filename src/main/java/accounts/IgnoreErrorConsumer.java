package accounts;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Error half of a load whose failure leaves the screen as it is: the error is dropped.
 */
public final class IgnoreErrorConsumer implements Consumer<Throwable> {

    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public void accept(Throwable error) {
    }
}
