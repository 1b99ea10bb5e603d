/*
 * Retry callback carried by the ShowRetry event; invoking it reruns loadPaymentData on the failed
 * load's view model with that load's navigation flag.
 */
package app.receipts;

public final class RetryAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final PaymentViewModel.ErrorConsumer consumer;

   @Override
   public Object invoke() {
      PaymentViewModel.ErrorConsumer errorConsumer = this.consumer;
      errorConsumer.viewModel.loadPaymentData(errorConsumer.reloadOnRetry);
      return kotlin.Unit.INSTANCE;
   }

   public RetryAction(PaymentViewModel.ErrorConsumer consumer) {
      super(0);
      this.consumer = consumer;
   }
}
