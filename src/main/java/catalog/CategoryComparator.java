/*
 * Orders categories by ascending depth through one shared stateless instance, used as the first
 * key of the category sort.
 */
package catalog;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class CategoryComparator implements Comparator {
   public static final CategoryComparator INSTANCE = new CategoryComparator();

   @Override
   public int compare(Object a, Object b) {
      return ComparisonsKt.compareValues(((Category) a).getDepth(), ((Category) b).getDepth());
   }
}
