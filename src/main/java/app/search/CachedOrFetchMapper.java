/*
 * Chooses where a filter's newspaper list comes from once CatalogCallable has reported whether the
 * service's catalog is empty; it is the flatMap step in FilterCatalog.fetchNewspapers.
 */
package app.search;

import app.data.newspaper.ServiceResult;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

public final class CachedOrFetchMapper<T, R> implements Function {
        public final FilterCatalog catalog;
        public final List cachedList;
        public final NewspaperFilter filter;

        public CachedOrFetchMapper(FilterCatalog catalog, List cachedList, NewspaperFilter filter) {            
            this.catalog = catalog;
            this.cachedList = cachedList;            
            this.filter = filter;
        }

        @Override
        public Object apply(Object obj) {
            Boolean unchanged = (Boolean) obj;
            // A true input emits cachedList itself, the same object later handed to the load
            // consumer; false fetches the filter's newspapers from the catalog's repository and
            // sorts them through ServiceFilterMapper.
            return unchanged.booleanValue() ? Single.just(this.cachedList) : ((ServiceResult) catalog.repository.getValue()).getNewspapers(this.filter).map(new ServiceFilterMapper<>(this));
        }
    }
