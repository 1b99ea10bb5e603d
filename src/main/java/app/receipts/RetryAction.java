package app.receipts;

/**
 * Retries a failed payment load with the same navigation flag as the failed attempt.
 */
public final class RetryAction extends in.j_2 implements hn.a_2 {
   public final PaymentViewModel.ErrorConsumer consumer;

   @Override
   public Object invoke() {
      PaymentViewModel.ErrorConsumer errorConsumer = this.consumer;
      errorConsumer.viewModel.loadPaymentData(errorConsumer.reloadOnRetry);
      return vm.m_2.a;
   }

   public RetryAction(PaymentViewModel.ErrorConsumer consumer) {
      super(0);
      this.consumer = consumer;
   }
}
