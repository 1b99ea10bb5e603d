/*
 * Lists catalog countries, each row showing the name, a publication count and a flag image loaded
 * by Glide. Binding builds the flag model from FlagUrlProvider and the country's ISO code. Taps
 * travel through CountryClickListener to the adapter's optional listener, along with the filter
 * fixed at construction.
 */
package app.publications.hub;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.FlagUrlProvider;
import app.brinolin.BrinoLinLoadModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import catalog.Country;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.List;

public final class CountryAdapter extends RecyclerView.Adapter {
    public final List<Country> countries;
    public final NewspaperFilter filter;
    /**
     * Optional and read at click time; while it is null, taps are ignored.
     */
    public CountrySelectionListener listener;
    public CountryAdapter(List<? extends Country> list, NewspaperFilter newspaperFilter) {
        // The wildcard list is cast to List<Country>; the cast is unchecked, and the shown code
        // only reads from the list.
        this.countries = (List<Country>) list;
        this.filter = newspaperFilter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.local_store_country_item, viewGroup, false);
        return new CountryViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        CountryViewHolder countryViewHolder = (CountryViewHolder) viewHolder;
        Country country = this.countries.get(i);
        TextView textView = countryViewHolder.title;
        textView.setText(country.name);
        TextView textView2 = countryViewHolder.count;
        // setText has an int overload that takes a string resource id, so the count is turned into
        // text first.
        textView2.setText(String.valueOf(country.count));
        // The flag loads through BrinoLinLoadModel, which pairs the flag URL with the country's ISO
        // code.
        RequestBuilder<Drawable> requestBuilder = Glide.with(countryViewHolder.flag).load(new BrinoLinLoadModel(new FlagUrlProvider().getFlagUrl(country), country.isoCode));
        ImageView imageView = countryViewHolder.flag;
        requestBuilder.into(imageView);

        // The click listener is replaced on each bind, so it always carries the country now at
        // this position.
        countryViewHolder.itemView.setOnClickListener(new CountryClickListener(countryViewHolder, country));

    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.countries.size();
    }

    /**
     * Receives the tapped country and the adapter's filter, which may be null.
     */
    public interface CountrySelectionListener {
        void onCountrySelected(Country theCountry, NewspaperFilter newspaperFilter);
    }


    /**
     * An inner class, so each holder keeps a reference to its adapter; click listeners reach the
     * selection listener and filter through it.
     */
    public final class  CountryViewHolder extends RecyclerView.ViewHolder {

        public final CountryAdapter adapter;

        public final TextView count;

        public final ImageView flag;

        public final TextView title;

        public CountryViewHolder(View view) {
            super(view);
            this.adapter = CountryAdapter.this;
            this.title = (TextView)view.findViewById(R.id.title);
            this.count = (TextView)view.findViewById(R.id.count);
            this.flag = (ImageView)view.findViewById(R.id.flag);

        }
    }
}
