/*
 * List entry tying a NewspaperFilter to the countries offered for it and a view. Filter and
 * countries throw on null through Intrinsics, while view may be null.
 */
package catalog.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import catalog.Country;

public final class CountryFilterItem extends FilterItem {

    public final NewspaperFilter filter;

    public final List<Country> countries;

    public final View view;

    public CountryFilterItem(NewspaperFilter newspaperFilter, List<? extends Country> list, View view) {
        Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
        Intrinsics.checkNotNullParameter(list, "countries");
        this.filter = newspaperFilter;
        // Unchecked cast: the same list object is stored, with only its element type widened.
        this.countries = (List<Country>) list;
        this.view = view;
    }
}
