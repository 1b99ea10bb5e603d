/*
 * Orders Publications by ascending sortKey using Kotlin compareValues, which puts a null sortKey
 * before any non-null one; both arguments must be Publications.
 */
package app.hub;

import com.evsanor.pressreader.android.core.catalog.Publication;

import java.util.Comparator;

public final class NewspaperOrderComparator<T> implements Comparator<T> {

   @Override
   public final int compare(T o, T o1) {
      Publication first = (Publication) o;
      Long sortKey = first.sortKey;
      Publication second = (Publication) o1;
      return kotlin.comparisons.ComparisonsKt.compareValues(sortKey, second.sortKey);
   }
}
