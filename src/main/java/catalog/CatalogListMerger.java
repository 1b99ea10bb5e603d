/*
 * Two-argument RxJava combiner tied to a catalog. It pushes the second list into the catalog
 * through updateItems and emits the first list unchanged. A combining step can therefore refresh
 * the catalog's items while the stream keeps carrying the other list.
 */
package catalog;

import com.evsanor.pressreader.android.core.catalog.Catalog;

import java.util.List;
import io.reactivex.rxjava3.functions.BiFunction;

public final class CatalogListMerger implements BiFunction {
    public final Catalog catalog;
    public final int mode;

    public CatalogListMerger(Catalog catalog, int mode) {
        this.mode = mode;
        this.catalog = catalog;
    }

    // Hands the second list to the catalog and passes the first one on.
    @Override
    public final Object apply(Object obj, Object obj2) {
        // Both branches do the same work, so the result does not depend on mode.
        switch (this.mode) {
            case 0:
                this.catalog.updateItems((List) obj2);
                return (List) obj;
            default:
                this.catalog.updateItems((List) obj2);
                return (List) obj;
        }
    }
}
