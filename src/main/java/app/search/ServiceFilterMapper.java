/*
 * Sorts the repository's newspaper list for CachedOrFetchMapper's fallback fetch by the sort type
 * of the owner's filter, passing null and 2 on to NewspaperFilters.sortedNewspapersWithDefaults.
 */
package app.search;

import catalog.NewspaperFilters;

import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public final class ServiceFilterMapper<T, R> implements Function {
        public final CachedOrFetchMapper owner;

        public ServiceFilterMapper(CachedOrFetchMapper owner) {            
            this.owner = owner;
        }

        @Override
        public Object apply(Object obj) {
            List list = (List) obj;
            return NewspaperFilters.sortedNewspapersWithDefaults(list, this.owner.filter.getSortType(), null, 2);
        }
    }
