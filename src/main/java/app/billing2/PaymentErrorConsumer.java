package app.billing2;

public final class PaymentErrorConsumer<T> implements yl.e_2 {
    public final PaymentViewModel viewModel;

    @Override
    public void accept(Object o) {
        // any failure only ends loading; no error message is set.
        Throwable error = (Throwable) o;
        viewModel.loadingState.i(Boolean.FALSE);
    }

    public PaymentErrorConsumer(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
