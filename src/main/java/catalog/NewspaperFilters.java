/*
 * Builds the NewspaperFilter presets the catalog shows, and sorts categories and publications for
 * them. Each factory passes a long positional argument list to the NewspaperFilter constructor,
 * then sets the id and flags on the result. The All and Favorites presets read their sort type
 * from the user settings held by ServiceLocator; the others take it as an argument. The sort
 * helpers look up the sort type's ordinal in a CancelClickListener switch map, pick a comparator
 * from the mapped value and return a new sorted list. The short-named methods only forward to the
 * create* and sorted* methods.
 */
package catalog;

import app.data.newspaper.ServiceResult;
import app.di2.ServiceLocator;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.thanthi.dtnext.dtnextapplication.R;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import java.util.List;

public final class NewspaperFilters {
   /**
    * Uses the category slug as the filter title and keeps the Category object on the filter. The
    * id is built from the category title, so a category titled News gets the id category.News.
    */
   public static final NewspaperFilter createCategoryFilter(Category category, NewspaperFilter.SortType sort) {
      NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.All, category.slug, sort, null, 0, null, null, null, null, null, null, false, null, null, null, false, false, false, 0, 0, false, null, false, false, null, null, null, null, null, null, null, 2147483640);
      filter.category = category;
      filter.setId(new StringBuilder("category.").append(category.title).toString());
      return filter;
   }

   /** A filter with every condition at its default: all publications, by rating. */
   public static final NewspaperFilter create() {
      return new NewspaperFilter();
   }

   /**
    * Predefined All preset with the id all. It is the only preset here marked default, and like
    * Favorites it is pinned, locked and given ServiceResult.DEFAULT. Each call builds a new
    * instance and reads the current sort setting, so a changed setting takes effect on the next
    * call.
    */
   public static final NewspaperFilter createAllFilter() {
      NewspaperFilter.Mode filterType = NewspaperFilter.Mode.All;
      String title = ServiceLocator.getInstance().applicationContext.getString(R.string.all);
      NewspaperFilter.SortType sortType = ServiceLocator.getInstance().getUserSettings().getNewspaperSortType();
      NewspaperFilter filter = new NewspaperFilter(filterType, title, sortType, null, 0, null, null, null, null, null, null, false, null, null, null, false, false, false, 0, 0, false, null, false, false, null, null, null, null, null, null, null, 2147483640);
      filter.setId("all");
      filter.isPredefined = true;
      filter.isPinned = true;
      filter.isDefault = true;
      filter.setServiceResult(ServiceResult.DEFAULT);
      filter.isLocked = true;
      return filter;
   }

   /**
    * Favorites preset with the id favorites. It has the same predefined, pinned and locked flags
    * as All but is not default, and it keeps the given followed services on the filter through
    * setServices.
    */
   public static final NewspaperFilter createFavoritesFilter(List<Service> followedNewspapers) {
      NewspaperFilter.Mode filterType = NewspaperFilter.Mode.Favorites;
      String title = ServiceLocator.getInstance().applicationContext.getString(R.string.my_publications);
      NewspaperFilter.SortType sortType = ServiceLocator.getInstance().getUserSettings().getNewspaperSortType();
      NewspaperFilter filter = new NewspaperFilter(filterType, title, sortType, null, 0, null, null, null, null, null, null, false, null, null, null, false, false, false, 0, 0, false, null, false, false, null, null, null, null, null, null, null, 2147483640);
      filter.setId("favorites");
      filter.isPredefined = true;
      filter.isPinned = true;
      filter.setServiceResult(ServiceResult.DEFAULT);
      filter.isLocked = true;
      filter.setServices(followedNewspapers);
      return filter;
   }

   /**
    * Restricts the filter to Publication.Type.Magazine under the localized top magazines title. No
    * id is set, and the flags keep whatever the constructor gives them.
    */
   public static final NewspaperFilter createTopMagazinesFilter(NewspaperFilter.SortType sort) {
      return new NewspaperFilter(NewspaperFilter.Mode.All, ServiceLocator.getInstance().applicationContext.getString(R.string.top_magazines), sort, null, 0, Publication.Type.Magazine, null, null, null, null, null, false, null, null, null, false, false, false, 0, 0, false, null, false, false, null, null, null, null, null, null, null, 2147483608);
   }

   /**
    * Same as the magazine preset, but for Publication.Type.Newspaper.
    */
   public static final NewspaperFilter createTopNewspapersFilter(NewspaperFilter.SortType sort) {
      return new NewspaperFilter(NewspaperFilter.Mode.All, ServiceLocator.getInstance().applicationContext.getString(R.string.top_newspapers), sort, null, 0, Publication.Type.Newspaper, null, null, null, null, null, false, null, null, null, false, false, false, 0, 0, false, null, false, false, null, null, null, null, null, null, null, 2147483608);
   }

   /** The All filter, as createAllFilter. */
   public static final NewspaperFilter all() {
      return createAllFilter();
   }

   /** The Favorites filter of these services, as createFavoritesFilter. */
   public static final NewspaperFilter forServices(List<Service> services) {
      return createFavoritesFilter(services);
   }

   /** The filter of one category, as createCategoryFilter. */
   public static final NewspaperFilter forCategory(Category category, NewspaperFilter.SortType sort) {
      return createCategoryFilter(category, sort);
   }

   /** As createTopMagazinesFilter. */
   public static final NewspaperFilter topMagazines(NewspaperFilter.SortType sort) {
      return createTopMagazinesFilter(sort);
   }

   /** As createTopNewspapersFilter. */
   public static final NewspaperFilter topNewspapers(NewspaperFilter.SortType sort) {
      return createTopNewspapersFilter(sort);
   }

   /**
    * Returns a new list and leaves the input untouched. When the sort type maps to 1 in
    * categorySortSwitchMap, categories are ordered by depth and ties are broken by slug; every
    * other sort type orders by slug alone. compareValues puts a null slug before any non-null one,
    * and sortedWith is stable, so categories with equal keys keep their input order.
    */
   public static final List<Category> sortCategories(List<Category> categories, NewspaperFilter.SortType sort) {
      List sorted;
      if (CancelClickListener.categorySortSwitchMap[sort.ordinal()] == 1) {
         // By depth first, then by name
         sorted = CollectionsKt.sortedWith(categories, ComparisonsKt.then(CategoryComparator.INSTANCE, new Comparator() {
            @Override
            public final int compare(Object a, Object b) {
               return ComparisonsKt.compareValues(((Category) a).slug, ((Category) b).slug);
            }
         }));
      } else {
         sorted = CollectionsKt.sortedWith(categories, new Comparator() {
            @Override
            public final int compare(Object a, Object b) {
               return ComparisonsKt.compareValues(((Category) a).slug, ((Category) b).slug);
            }
         });
      }

      return sorted;
   }

   /**
    * Picks one comparator from the value sortSwitchMap gives for the sort type's ordinal and
    * returns a new, stably sorted list, ascending unless noted. compareValues treats null as
    * smallest, so in ascending cases any publication with a null key comes first.
    */
   public static final List<Publication> sortedNewspapers(List<? extends Publication> newspapers, NewspaperFilter.SortType sort, final List<String> customOrder) {
      List sorted;
      switch (CancelClickListener.sortSwitchMap[sort.ordinal()]) {
      case 1:
         sorted = CollectionsKt.sortedWith(newspapers, new Comparator() {
            @Override
            public final int compare(Object a, Object b) {
               return ComparisonsKt.compareValues(((Publication) a).getTitle(), ((Publication) b).getTitle());
            }
         });
         break;
      case 2:
         // Descending
         sorted = CollectionsKt.sortedWith(newspapers, new Comparator() {
            @Override
            public final int compare(Object a, Object b) {
               // Passing b before a reverses compareValues, so the highest rating comes first.
               return ComparisonsKt.compareValues(((Publication) b).rating, ((Publication) a).rating);
            }
         });
         break;
      case 3:
         sorted = CollectionsKt.sortedWith(newspapers, new Comparator() {
            @Override
            public final int compare(Object a, Object b) {
               return ComparisonsKt.compareValues(((Publication) a).latestIssueDate, ((Publication) b).latestIssueDate);
            }
         });
         break;
      case 4:
         sorted = CollectionsKt.sortedWith(newspapers, new Comparator() {
            @Override
            public final int compare(Object a, Object b) {
               return ComparisonsKt.compareValues(((Publication) a).priority, ((Publication) b).priority);
            }
         });
         break;
      case 5:
         // Descending
         sorted = CollectionsKt.sortedWith(newspapers, new Comparator() {
            @Override
            public final int compare(Object a, Object b) {
               return ComparisonsKt.compareValues(((Publication) b).circulation, ((Publication) a).circulation);
            }
         });
         break;
      case 6:
         // Position in the custom order; missing entries count as -1
         sorted = CollectionsKt.sortedWith(newspapers, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
               Publication first = (Publication) a;
               Publication second = (Publication) b;
               List order = customOrder;
               int firstIndex = order != null ? order.indexOf(first.publicationId) : -1;
               List order2 = customOrder;
               return Intrinsics.compare(firstIndex, order2 != null ? order2.indexOf(second.publicationId) : -1);
            }
         });
         break;
      default:
         // Any mapped value other than 1 to 6 ends here, so a sort type without a comparator
         // throws instead of returning an unsorted list.
         throw new NoWhenBranchMatchedException();
      }

      return sorted;
   }

   // Fills in the defaults for the arguments whose bits are set in mask
   public static List sortedNewspapersWithDefaults(List newspapers, NewspaperFilter.SortType sort, List customOrder, int mask) {
      // Example: mask 3 replaces both arguments, giving a Rate sort with an empty custom order.
      // Mask 0 passes the caller's values through unchanged.
      if ((mask & 1) != 0) {
         sort = NewspaperFilter.SortType.Rate;
      }

      if ((mask & 2) != 0) {
         // With an empty list every indexOf returns -1, so a custom-order sort keeps the input
         // order.
         customOrder = (List) EmptyList.INSTANCE;
      }

      return sortedNewspapers(newspapers, sort, customOrder);
   }

   /** sortedNewspapers, under the name the search view model uses. */
   public static final List<Publication> sortNewspapers(List<? extends Publication> newspapers, NewspaperFilter.SortType sort, List<String> customOrder) {
      return sortedNewspapers(newspapers, sort, customOrder);
   }

   /** sortedNewspapersWithDefaults, under the name the newspaper list filter uses. */
   public static List sortNewspapers(List newspapers, NewspaperFilter.SortType sort, List customOrder, int mask) {
      return sortedNewspapersWithDefaults(newspapers, sort, customOrder, mask);
   }
}
