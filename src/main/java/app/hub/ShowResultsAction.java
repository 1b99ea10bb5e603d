/*
 * Zero-argument function that marks the consumer's owner visible and posts the consumer's items to
 * issuesResult as a Success resource; ResultsConsumer passes it to runWhenReady.
 */
package app.hub;

import app.core.Resource;

public final class ShowResultsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final ResultsConsumer consumer;

   @Override
   public Object invoke() {
      this.consumer.owner.isVisible.set(true);
      ResultsConsumer consumer = this.consumer;
      consumer.owner.issuesResult.postValue(new Resource.Success<>(consumer.items, false));
      return kotlin.Unit.INSTANCE;
   }

   public ShowResultsAction(ResultsConsumer consumer) {
      super(0);
      this.consumer = consumer;
   }
}
