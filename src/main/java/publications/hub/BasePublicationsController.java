package publications.hub;

import android.os.Bundle;
import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.hub.FilterDataSource;

/**
 * Name under which listeners and observers reach the listing controller family; the members live
 * in {@link ListingController}.
 */
public abstract class BasePublicationsController extends BaseHubController {

    public BasePublicationsController(Bundle args) {
        super(args);
    }

    public abstract FilterDataSource getViewModel();

    public abstract void openFilter(NewspaperFilter filter, View view);

    public abstract void refresh(NewspaperFilter filter, boolean clear);

    /**
     * Refresh with defaults: bit 2 of mask leaves clear at false.
     */
    public static void refresh(BasePublicationsController controller, NewspaperFilter filter, boolean clear, int mask, Object unused) {
        if ((mask & 2) != 0) {
            clear = false;
        }
        controller.refresh(filter, clear);
    }

    /** The same refresh, under the name the issues list's observers use. */
    public static void reload$default(BasePublicationsController controller, NewspaperFilter filter, boolean clear, int mask, Object unused) {
        refresh(controller, filter, clear, mask, unused);
    }

    public static void refresh$default(BasePublicationsController controller, NewspaperFilter filter, boolean clear, int mask, Object unused) {
        refresh(controller, filter, clear, mask, unused);
    }
}
