package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import java.util.Collections;
import java.util.List;

import app.book.model.BookGenre;
import app.hub.FilterDataSource;
import app.publications.hub.CountryAdapter;
import app.publications.hub.LanguageListAdapter;
import app.publications.hub.RegionAdapter;
import app.publications.listeners.CountrySelectListener;
import app.publications.listeners.LanguageFilterForwarder;
import app.publications.listeners.RegionFilterForwarder;
import catalog.Category;
import catalog.Country;
import catalog.Language;

/**
 * The filter choices of a publications listing: countries, languages and regions of the current
 * filter, each in its own list that is hidden while empty. A choice goes to the {@link FilterListener}.
 */
public class PublicationsFilterView extends LinearLayout {

    /** Receives the choices made in the filter view. */
    public interface FilterListener {
        void onCategorySelected(Category category, NewspaperFilter filter);

        void onCountrySelected(Country country, NewspaperFilter filter);

        void onGenreSelected(BookGenre genre, NewspaperFilter filter);

        void onLanguageSelected(Language language, NewspaperFilter filter);

        void onRegionSelected(Region region);
    }

    private FilterListener listener;
    public NewspaperFilter filter;
    public final RecyclerView countriesList;
    public final RecyclerView languagesList;
    public final RecyclerView regionsList;

    public PublicationsFilterView(Context context) {
        this(context, null);
    }

    public PublicationsFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        countriesList = addList(context);
        languagesList = addList(context);
        regionsList = addList(context);
    }

    private RecyclerView addList(Context context) {
        // Each list is one row of choices that scrolls sideways, so a long list of countries
        // keeps the publications below it on the screen.
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        list.setVisibility(View.GONE);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return list;
    }

    public FilterListener getListener() {
        return listener;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the choices for the given filter. A null filter means all publications; null lists
     * are shown as empty.
     */
    public void bind(FilterDataSource viewModel, NewspaperFilter filter, List<Category> categories,
                     List<Country> countries, List<Language> languages, RegionsInfo regions) {
        NewspaperFilter current = filter != null ? filter : new NewspaperFilter();
        this.filter = current;

        CountryAdapter countryAdapter = new CountryAdapter(countries != null ? countries : Collections.<Country>emptyList(), current);
        countryAdapter.listener = new CountrySelectListener(this);
        show(countriesList, countryAdapter);

        LanguageListAdapter languageAdapter = new LanguageListAdapter(languages != null ? languages : Collections.<Language>emptyList(), current);
        languageAdapter.listener = new LanguageFilterForwarder(this);
        show(languagesList, languageAdapter);

        RegionAdapter regionAdapter = new RegionAdapter(regions != null ? regions.getRegions() : Collections.<Region>emptyList());
        regionAdapter.listener = new RegionFilterForwarder(this);
        show(regionsList, regionAdapter);
    }

    private static void show(RecyclerView list, RecyclerView.Adapter<?> adapter) {
        if (list == null) {
            return;
        }
        list.setAdapter(adapter);
        list.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
