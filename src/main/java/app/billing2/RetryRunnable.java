/*
 * Retry action for a failed bundle cancellation: it calls downloadBundle again with the product
 * and state that the failing consumer captured.
 */
package app.billing2;

public final class RetryRunnable implements Runnable {
    public final ServiceViewModel.RetryConsumer source;

    @Override
    public final void run() {
        ServiceViewModel.RetryConsumer consumer = source;
        consumer.viewModel.downloadBundle(consumer.product, consumer.state);
    }

    public RetryRunnable(ServiceViewModel.RetryConsumer source) {
        this.source = source;
    }
}
