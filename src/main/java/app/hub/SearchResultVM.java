/*
 * Value type holding one hub search result: the filter, the newspaper items, the country, category
 * and language lists, and optional regions and custom categories. equals, hashCode and toString
 * all use the same seven fields in declaration order, so two instances built from equal parts are
 * equal and hash alike.
 */
package app.hub;

import catalog.Category;
import catalog.Country;
import catalog.Language;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SearchResultVM {
    public final NewspaperFilter filter;
    public final List<HubItemView<?>> newspapers;
    public final List<Country> countries;
    public final List<Category> categories;
    public final List<Language> languages;
    public final RegionsInfo regions;
    public final List<Category> customCategories;

    /**
     * The first five arguments are each passed to Intrinsics.checkNotNullParameter with their own name. regions and
     * customCategories are not, and may be null.
     */
    public SearchResultVM(NewspaperFilter filter, List<? extends HubItemView<?>> newspapers, List<? extends Country> countries,
            List<Category> categories, List<? extends Language> languages, RegionsInfo regions, List<Category> customCategories) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        Intrinsics.checkNotNullParameter(newspapers, "newspapers");
        Intrinsics.checkNotNullParameter(countries, "countries");
        Intrinsics.checkNotNullParameter(categories, "categories");
        Intrinsics.checkNotNullParameter(languages, "languages");
        this.filter = filter;
        // The casts only widen the wildcard types. The caller's lists are stored as given, so
        // later changes to them show up here and change equals and hashCode.
        this.newspapers = (List<HubItemView<?>>) (List) newspapers;
        this.countries = (List<Country>) countries;
        this.categories = categories;
        this.languages = (List<Language>) languages;
        this.regions = regions;
        this.customCategories = customCategories;
    }

    // Leaves regions and custom categories unset.
    public SearchResultVM(NewspaperFilter filter, List newspapers, List countries, List categories, List languages,
            RegionsInfo regions, List customCategories, int mask) {
        // Delegates to the main constructor, so the same five null checks apply.
        this(filter, newspapers, countries, categories, languages, null, null);
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once. Otherwise all seven fields must match through
        // Intrinsics.areEqual, which counts two nulls as equal.
        if (this != o) {
            if (o instanceof SearchResultVM) {
                SearchResultVM other = (SearchResultVM) o;
                if (Intrinsics.areEqual(filter, other.filter) && Intrinsics.areEqual(newspapers, other.newspapers)
                        && Intrinsics.areEqual(countries, other.countries) && Intrinsics.areEqual(categories, other.categories)
                        && Intrinsics.areEqual(languages, other.languages) && Intrinsics.areEqual(regions, other.regions)
                        && Intrinsics.areEqual(customCategories, other.customCategories)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the field hashes with multiplier 31, counting null as 0 and wrapping on int
        // overflow. Example: a filter hash of 1 with every other hash 0 gives 31 to the sixth
        // power, 887503681.
        int result = (filter != null ? filter.hashCode() : 0) * 31;
        result = (result + (newspapers != null ? newspapers.hashCode() : 0)) * 31;
        result = (result + (countries != null ? countries.hashCode() : 0)) * 31;
        result = (result + (categories != null ? categories.hashCode() : 0)) * 31;
        result = (result + (languages != null ? languages.hashCode() : 0)) * 31;
        result = (result + (regions != null ? regions.hashCode() : 0)) * 31;
        return result + (customCategories != null ? customCategories.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Fields print in declaration order, with null fields shown as null.
        return new StringBuilder("SearchResultVM(filter=").append(filter).append(", newspapers=")
                .append(newspapers).append(", countries=").append(countries).append(", categories=").append(categories)
                .append(", languages=").append(languages).append(", regions=").append(regions)
                .append(", customCategories=").append(customCategories).append(")").toString();
    }
}
