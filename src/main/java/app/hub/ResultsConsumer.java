package app.hub;

import java.util.List;

/**
 * Receives a pair of newspapers and related items, publishes both, then hands display of its
 * stored items to the owner's runWhenReady.
 */
public final class ResultsConsumer<T> implements yl.e_2 {
   public final PublicationDetailsViewModel owner;
   public final List items;

   @Override
   public void accept(Object o) {
      vm.g_2 pair = (vm.g_2) o;
      List newspapers = (List) pair.a;
      List related = (List) pair.b;
      this.owner.newspapers.i(newspapers);
      this.owner.relatedItems.i(related);
      this.owner.runWhenReady(new ShowResultsAction(this));
   }

   public ResultsConsumer(PublicationDetailsViewModel owner, List items) {
      this.owner = owner;
      this.items = items;
   }
}
