/*
 * Forwards a country selection from the country adapter to the filter view's current listener,
 * passing the same filter object. When the view has no listener, the selection is dropped.
 */
package app.publications.listeners;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import app.publications.hub.CountryAdapter;
import catalog.Country;

public final class CountrySelectListener implements CountryAdapter.CountrySelectionListener {

    public final PublicationsFilterView view;

    public CountrySelectListener(PublicationsFilterView view) {
        this.view = view;
    }

    @Override
    public void onCountrySelected(Country country, NewspaperFilter newspaperFilter) {
        // Both arguments are required; the Kotlin check throws NullPointerException naming the
        // null parameter.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(country, "country");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaperFilter, "filter");

        PublicationsFilterView.FilterListener listener = this.view.getListener();
        if (listener != null) {
            listener.onCountrySelected(country, newspaperFilter);
        }
    }
}
