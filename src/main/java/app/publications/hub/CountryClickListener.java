/*
 * Passes a tap on a country row to the owning CountryAdapter's selection listener, with the bound
 * country and the adapter's filter.
 */
package app.publications.hub;

import android.view.View;

import app.publications.hub.CountryAdapter.CountrySelectionListener;
import app.publications.hub.CountryAdapter.CountryViewHolder;
import catalog.Country;

public final class CountryClickListener implements View.OnClickListener {


    public final CountryViewHolder holder;
    public final Country country;
    public CountryClickListener(CountryViewHolder countryViewHolder, Country country) {
        this.holder = countryViewHolder;
        this.country = country;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener is looked up when the tap happens, not when the row was bound; a null
        // listener means the tap does nothing.
        CountrySelectionListener countrySelectionListener = this.holder.adapter.listener;
        if (countrySelectionListener != null) {
            countrySelectionListener.onCountrySelected(this.country, this.holder.adapter.filter);
        }
    }
}
