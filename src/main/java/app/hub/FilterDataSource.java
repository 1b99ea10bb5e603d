/*
 * Declares a source of filter data observed as LiveData, on top of the region state from
 * RegionsSource, together with the FilterData value it emits: categories, countries, languages,
 * regions and top-level banner filters. FilterData compares, hashes and prints by all five fields,
 * so two instances holding equal lists count as equal.
 */
package app.hub;

import androidx.lifecycle.LiveData;

import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import app.banner.BannerItem;
import catalog.Category;
import catalog.Country;
import catalog.Language;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Represents various filters data.
 */
public interface FilterDataSource extends RegionsSource {

    LiveData<FilterData> observeFilterData();

    final class FilterData {

        public final List<Category> categories;
        public final List<Country> countries;
        public final List<Language> languages;
        public final RegionsInfo regions;
        public final List<BannerItem> topLevelFilters;

        /**
         * Countries and languages must be non-null, since the checks throw otherwise; categories
         * and topLevelFilters may be null. The wildcard lists are cast and stored as given, so the
         * instance shares them with the caller.
         */
        public FilterData(final List<Category> categories, final List<? extends Country> countries, final List<? extends Language> languages, final RegionsInfo regions, final List<? extends BannerItem> topLevelFilters) {
            Intrinsics.checkNotNullParameter(countries, "countries");
            Intrinsics.checkNotNullParameter(languages, "languages");
            this.categories = categories;
            this.countries = (List<Country>) countries;
            this.languages = (List<Language>) languages;
            // the passed regions are not kept
            this.regions = null;
            this.topLevelFilters = (List<BannerItem>) topLevelFilters;
        }

        @Override
        public boolean equals(final Object o) {
            // The same instance gives true at once. Otherwise the other object must be a
            // FilterData, and each field must match by areEqual, which treats two nulls as equal.
            if (this != o) {
                if (!(o instanceof FilterData)) {
                    return false;
                }
                final FilterData filterData = (FilterData) o;
                if (!Intrinsics.areEqual(this.categories, filterData.categories) || !Intrinsics.areEqual(this.countries, filterData.countries) || !Intrinsics.areEqual(this.languages, filterData.languages) || !Intrinsics.areEqual(this.regions, filterData.regions) || !Intrinsics.areEqual(this.topLevelFilters, filterData.topLevelFilters)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            final List<Category> categories = this.categories;
            // A null field contributes 0. hashCode starts at 0, so a null topLevelFilters adds
            // nothing at the end.
            int hashCode = 0;
            int hashCode2;
            if (categories != null) {
                hashCode2 = categories.hashCode();
            } else {
                hashCode2 = 0;
            }
            final List<Country> countries = this.countries;
            int hashCode3;
            if (countries != null) {
                hashCode3 = countries.hashCode();
            } else {
                hashCode3 = 0;
            }
            final List<Language> languages = this.languages;
            int hashCode4;
            if (languages != null) {
                hashCode4 = languages.hashCode();
            } else {
                hashCode4 = 0;
            }
            final RegionsInfo regions = this.regions;
            int hashCode5;
            if (regions != null) {
                hashCode5 = regions.hashCode();
            } else {
                hashCode5 = 0;
            }
            final List<BannerItem> topLevelFilters = this.topLevelFilters;
            if (topLevelFilters != null) {
                hashCode = topLevelFilters.hashCode();
            }
            // Folds the field hashes in declaration order by multiplying by 31. For example,
            // hashes 1, 2, 3, 0, 4 give 1*31+2=33, 33*31+3=1026, 1026*31+0=31806, then
            // 31806*31+4=985990. Int overflow wraps silently.
            return (((((hashCode2 * 31 + hashCode3) * 31 + hashCode4) * 31 + hashCode5) * 31) + hashCode);
        }

        @Override
        public String toString() {
            // Prints all five fields in declaration order, with null fields shown as null.
            final StringBuilder sb = new StringBuilder();
            sb.append("FilterData(categories=");
            sb.append(this.categories);
            sb.append(", countries=");
            sb.append(this.countries);
            sb.append(", languages=");
            sb.append(this.languages);
            sb.append(", regions=");
            sb.append(this.regions);
            sb.append(", topLevelFilters=");
            sb.append(this.topLevelFilters);
            sb.append(")");
            return sb.toString();
        }
    }
}
