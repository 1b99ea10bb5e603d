package app.hub;

import app.core.Resource;

/**
 * Marks the owner visible, then posts the consumer's stored items as a successful result.
 */
public final class ShowResultsAction extends in.j_2 implements hn.a_2 {
   public final ResultsConsumer consumer;

   @Override
   public Object invoke() {
      this.consumer.owner.isVisible.set(true);
      ResultsConsumer consumer = this.consumer;
      consumer.owner.issuesResult.i(new Resource.Success<>(consumer.items, false, 2));
      return vm.m_2.a;
   }

   public ShowResultsAction(ResultsConsumer consumer) {
      super(0);
      this.consumer = consumer;
   }
}
