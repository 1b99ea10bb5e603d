/*
 * Consumer of a Pair of lists: it hands the first to the owner's newspapers and the second to
 * relatedItems, then passes a ShowResultsAction, which posts this consumer's items, to
 * runWhenReady.
 */
package app.hub;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

public final class ResultsConsumer<T> implements Consumer {
   public final PublicationDetailsViewModel owner;
   public final List items;

   @Override
   public void accept(Object o) {
      kotlin.Pair pair = (kotlin.Pair) o;
      List newspapers = (List) pair.getFirst();
      List related = (List) pair.getSecond();
      this.owner.newspapers.i(newspapers);
      this.owner.relatedItems.i(related);
      this.owner.runWhenReady(new ShowResultsAction(this));
   }

   public ResultsConsumer(PublicationDetailsViewModel owner, List items) {
      this.owner = owner;
      this.items = items;
   }
}
