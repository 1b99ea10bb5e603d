/*
 * RxJava error handler for a payment request: for any throwable it only clears the view model's
 * loading flag, through postValue so any thread may call it.
 */
package app.billing2;

import io.reactivex.rxjava3.functions.Consumer;

public final class PaymentErrorConsumer<T> implements Consumer {
    public final PaymentViewModel viewModel;

    @Override
    public void accept(Object o) {
        Throwable error = (Throwable) o;
        viewModel.loadingState.postValue(Boolean.FALSE);
    }

    public PaymentErrorConsumer(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
