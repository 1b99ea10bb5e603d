/*
 * BiFunction that puts its two list inputs, unchanged, into a Kotlin Pair, the first input first;
 * any input that is not a List throws ClassCastException.
 */
package app.hub;

import java.util.List;
import io.reactivex.rxjava3.functions.BiFunction;

public final class SupplementsRegionalZipper<T1, T2, R> implements BiFunction {
   public static final SupplementsRegionalZipper INSTANCE = new SupplementsRegionalZipper<>();
   /** The same shared instance, under the name ResultMapper uses. */
   public static final SupplementsRegionalZipper instance = INSTANCE;

   @Override
   public Object apply(Object o, Object o1) {
      List supplements = (List) o;
      List regional = (List) o1;
      return new kotlin.Pair<>(supplements, regional);
   }
}
