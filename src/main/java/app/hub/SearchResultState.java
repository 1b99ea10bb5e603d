/*
 * A value object compared field by field. The eight-argument constructor applies its mask and the
 * five-argument one fills in nulls, then both pass to the seven-argument constructor, which alone
 * assigns the fields. equals, hashCode and toString all cover the same seven fields.
 */
package app.hub;

import catalog.Category;
import catalog.Country;
import catalog.Language;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import java.util.List;
import java.util.Objects;

/**
 * What a publications search screen shows: the filter it ran with, the hub rows built from the
 * found titles, and the countries, categories, languages and regions that refine it.
 */
public final class SearchResultState {
    public final NewspaperFilter filter;
    public final List<HubItemView<?>> newspapers;
    public final List<Country> countries;
    public final List<Category> categories;
    public final List<Language> languages;
    /**
     * Null when the state was built by the five-argument constructor or when bit 5 of the mask was
     * set.
     */
    public final RegionsInfo regions;
    /**
     * Null in the same cases as regions, except that the masked constructor clears it through bit
     * 6.
     */
    public final List<Category> customCategories;

    /**
     * Stores each argument as given, with no copy and no null check; the raw List parameters go
     * into the typed fields unchecked.
     */
    public SearchResultState(NewspaperFilter filter, List newspapers, List countries, List categories, List languages,
                             RegionsInfo regions, List customCategories) {
        this.filter = filter;
        this.newspapers = newspapers;
        this.countries = countries;
        this.categories = categories;
        this.languages = languages;
        this.regions = regions;
        this.customCategories = customCategories;
    }

    /**
     * Without regions and custom categories.
     */
    public SearchResultState(NewspaperFilter filter, List newspapers, List countries, List categories, List languages) {
        this(filter, newspapers, countries, categories, languages, null, null);
    }

    /**
     * Bit 5 of mask leaves regions out and bit 6 leaves custom categories out.
     */
    public SearchResultState(NewspaperFilter filter, List newspapers, List countries, List categories, List languages,
                             RegionsInfo regions, List customCategories, int mask) {
        // For example, mask 32 drops regions but keeps custom categories, mask 96 drops both, and
        // mask 0 keeps both; no other bit is read.
        this(filter, newspapers, countries, categories, languages, (mask & 32) != 0 ? null : regions,
                (mask & 64) != 0 ? null : customCategories);
    }

    public NewspaperFilter getFilter() {
        return filter;
    }

    public List<HubItemView<?>> getNewspapers() {
        return newspapers;
    }

    public List<Country> getCountries() {
        return countries;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public RegionsInfo getRegions() {
        return regions;
    }

    public List<Category> getCustomCategories() {
        return customCategories;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Since the class is final, this admits only SearchResultState itself, and a null argument
        // gives false.
        if (!(o instanceof SearchResultState)) {
            return false;
        }
        SearchResultState other = (SearchResultState) o;
        // Objects.equals counts two null fields as equal, so two states that both lack regions can
        // still match.
        return Objects.equals(filter, other.filter) && Objects.equals(newspapers, other.newspapers)
                && Objects.equals(countries, other.countries) && Objects.equals(categories, other.categories)
                && Objects.equals(languages, other.languages) && Objects.equals(regions, other.regions)
                && Objects.equals(customCategories, other.customCategories);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal states get equal hashes; a null
        // field hashes as 0.
        return Objects.hash(filter, newspapers, countries, categories, languages, regions, customCategories);
    }

    @Override
    public String toString() {
        return "SearchResultState(filter=" + filter + ", newspapers=" + newspapers + ", countries=" + countries
                + ", categories=" + categories + ", languages=" + languages + ", regions=" + regions
                + ", customCategories=" + customCategories + ")";
    }
}
