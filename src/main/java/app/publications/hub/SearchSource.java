package app.publications.hub;

import android.graphics.Point;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/**
 * Adds no state or behaviour of its own. All arguments go straight to BaseSearchSource.
 */
public class SearchSource extends BaseSearchSource {

    public SearchSource(String baseUrl, Point pageSize, boolean enabled, xl.a_2 subscription, NewspaperFilter.Mode mode) {
        super(baseUrl, pageSize, enabled, subscription, mode);
        e7.p_2.e(baseUrl, "baseUrl");
        e7.p_2.e(pageSize, "pageSize");
        e7.p_2.e(subscription, "subscription");
        e7.p_2.e(mode, "mode");

    }

}
