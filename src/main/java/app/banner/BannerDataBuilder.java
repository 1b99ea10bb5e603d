/*
 * Builds the ordered list of filter banners for a catalog screen. Publication-type banners come
 * first, with counts from a grouped SQL query, then an optional books banner, then a free-titles
 * banner. Country banners follow. Each banner holds a clone of the caller's filter, narrowed by
 * type, mode or country. Country codes are gathered from several sources in priority order and
 * deduplicated. Each country banner is kept only if its narrowed filter matches at least one
 * publication.
 */
package app.banner;

import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.account.UserProfileRepository;
import app.catalog.SortComparator;
import app.core.StringQuad;
import app.data.newspaper.CountryComparator;
import app.data.newspaper.DbTable;
import app.data.newspaper.ServiceResult;
import app.data.newspaper.TypeCountComparator;
import app.di2.ServiceLocator;

import catalog.Country;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.thanthi.dtnext.dtnextapplication.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import logging.Logger2;

import urls.ResourceUrl;

public class BannerDataBuilder {
    /**
     * Type 1 banners (publication type, books, free) are always added before type 2 banners
     * (country). The filter's query is cleared first, so clones made from it carry no search text.
     * The method runs database queries and blocks on each profile lookup, so the calling thread
     * waits for all of them.
     */
    public static List<BannerItem> buildBanners(boolean hasFreeFilter, NewspaperFilter filter, UserProfileRepository userProfileRepository) {
        ArrayList<BannerItem> filters = new ArrayList<>(3);
        filter.query = null;
        // Type banners are built only when the incoming filter is not already narrowed to one
        // publication type.
        if (filter.publicationType == null) {
            ServiceResult types = ServiceLocator.getInstance().getNewspaperProvider();
            ArrayList<ServiceResult.TypeCount> typeCounts = new ArrayList<>();
            // The WHERE text starts with the service-id IN clause. appendConditions then appends
            // the filter's other conditions and collects their bound arguments into args.
            StringBuilder where = new StringBuilder(ServiceResult.buildInClause(filter.getServiceIds(), "newspapers.service_id"));
            ArrayList<String> args = new ArrayList<>();
            types.appendConditions(filter, where, args);
            Cursor cursor = DbTable.query("SELECT newspapers.type, count(DISTINCT newspapers.cid) FROM newspapers WHERE "
                    + where + " GROUP BY newspapers.type", args.toArray(new String[args.size()]));
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        try {
                            ServiceResult.TypeCount typeCount = new ServiceResult.TypeCount();
                            // Column 0 holds a Publication.Type ordinal. A value outside values()
                            // throws, and the inner catch drops only that row.
                            typeCount.type = Publication.Type.values()[cursor.getInt(0)];
                            typeCount.count = cursor.getInt(1);
                            typeCounts.add(typeCount);
                        } catch (Exception e) {
                            // rows that cannot be read are skipped
                        }
                    }
                } finally {
                    // Closing in finally releases the cursor even if the read loop throws.
                    cursor.close();
                }
            }
            Collator collator = Collator.getInstance();
            // SECONDARY strength makes accent differences count in comparisons while case
            // differences do not.
            collator.setStrength(Collator.SECONDARY);
            Collections.sort(typeCounts, new TypeCountComparator(types, collator));
            for (ServiceResult.TypeCount typeCount : typeCounts) {
                String localizedName = typeCount.type.getLocalizedName();
                BannerItem banner = new BannerItem(1, localizedName);
                NewspaperFilter typeFilter = filter.clone();
                banner.filter = typeFilter;
                typeFilter.publicationType = typeCount.type;
                banner.count = typeCount.count;
                typeFilter.setTitle(localizedName);
                // Only Newspaper gets the id "newspapers"; every other type from the query gets
                // "magazines".
                banner.filter.setId(typeCount.type == Publication.Type.Newspaper ? "newspapers" : "magazines");
                filters.add(banner);
            }
            // The books banner needs no query. It appears with count 0 when the feature flag is on
            // and the books URL is non-empty.
            if (ServiceLocator.getInstance().getAppSettings().features.booksEnabled && !TextUtils.isEmpty(ResourceUrl.BOOKS.getUrl())) {
                Publication.Type bookType = Publication.Type.Book;
                String localizedName = bookType.getLocalizedName();
                BannerItem banner = new BannerItem(1, localizedName);
                NewspaperFilter bookFilter = filter.clone();
                banner.filter = bookFilter;
                bookFilter.publicationType = bookType;
                banner.count = 0;
                bookFilter.setTitle(localizedName);
                banner.filter.setId("books");
                filters.add(banner);
            }
        }

        // Callers that already show a free filter pass true to skip this. Otherwise the banner is
        // added only when at least one free title matches.
        if (!hasFreeFilter) {
            NewspaperFilter freeFilter = filter.clone();
            freeFilter.mode = NewspaperFilter.Mode.Free;
            int count = ServiceLocator.getInstance().getNewspaperProvider().count(freeFilter);
            if (count > 0) {
                String title = ServiceLocator.getInstance().applicationContext.getString(R.string.free_titles_20char_max);
                BannerItem banner = new BannerItem(1, title);
                banner.filter = freeFilter;
                banner.count = count;
                freeFilter.setTitle(title);
                banner.filter.setId("free");
                filters.add(banner);
            }
        }

        // Insertion order is kept and repeats are dropped, so the earliest source decides a
        // country's position. Example: storage "CA", a profile "ca", favourites "us","ca" give
        // [ca, us].
        Set<String> isos = new LinkedHashSet<>();
        if (Country.isValid(ServiceLocator.getInstance().getStorageProvider().mirovikInfo.country)) {
            isos.add(ServiceLocator.getInstance().getStorageProvider().mirovikInfo.country.toLowerCase());
        }

        for (Service service : ServiceLocator.getInstance().getMapperProvider().getReachableServices()) {
            try {
                // blockingGet waits for each profile in turn. A failure for one service is logged
                // and the loop moves on to the next service.
                StringQuad profile = userProfileRepository.getUserProfile(service, false, false).blockingGet();
                if (profile == null || !Country.isValid(profile.fourth)) {
                    continue;
                }
                isos.add(profile.fourth.toLowerCase());
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error("LocalStoreBannerDataBuilder", "Error getting user social profile: " + e.getMessage());
            }
        }

        ServiceResult newspapers = ServiceLocator.getInstance().getNewspaperProvider();
        // Favourite countries come from a fresh Favorites filter, not from the caller's filter.
        NewspaperFilter favoritesFilter = new NewspaperFilter(NewspaperFilter.Mode.Favorites);
        ArrayList<Country> countries = new ArrayList<>();
        StringBuilder where = new StringBuilder(ServiceResult.buildInClause(favoritesFilter.getServiceIds(), "newspapers.service_id"));
        ArrayList<String> args = new ArrayList<>();
        newspapers.appendConditions(favoritesFilter, where, args);
        try {
            Cursor cursor = DbTable.query(" SELECT iso_code, name, count(distinct newspapers.cid) counter  FROM countries C  INNER JOIN newspapers ON newspapers.country_iso_code=C.iso_code WHERE "
                    + where + " GROUP BY iso_code", args.toArray(new String[args.size()]));
            if (cursor != null) {
                try {
                    int isoColumn = cursor.getColumnIndex("iso_code");
                    int nameColumn = cursor.getColumnIndex("name");
                    int counterColumn = cursor.getColumnIndex("counter");
                    while (cursor.moveToNext()) {
                        countries.add(new Country(cursor.getString(isoColumn), cursor.getString(nameColumn),
                                cursor.getInt(counterColumn)));
                    }
                } finally {
                    cursor.close();
                }
                Collator collator = Collator.getInstance();
                collator.setStrength(Collator.SECONDARY);
                // Collections.sort is stable, so the later rank sort keeps this collator-based
                // order among countries of equal rank.
                Collections.sort(countries, new CountryComparator(newspapers, collator));
            }
        } catch (Exception e) {
            // countries stay empty when the query fails
        }
        // When the query failed, countries is empty and the loop below adds nothing.
        Collections.sort(countries, SortComparator.BY_RANK);
        for (Country country : countries) {
            isos.add(country.isoCode.toLowerCase());
        }

        // The device fallback is used only when no earlier source produced a code.
        if (isos.isEmpty()) {
            TelephonyManager telephonyManager = (TelephonyManager) ServiceLocator.getInstance().applicationContext.getSystemService("phone");
            String iso;
            if (telephonyManager != null) {
                // The network country code can be empty, for example with no network. In that case
                // the locale's country is tried next.
                iso = telephonyManager.getNetworkCountryIso();
            } else {
                iso = "";
            }
            if (TextUtils.isEmpty(iso)) {
                iso = ServiceLocator.getInstance().applicationContext.getResources().getConfiguration().locale.getCountry();
            }
            Country fallback;
            if (!TextUtils.isEmpty(iso)) {
                // Only the fallback's isoCode is used afterwards.
                fallback = new Country(0L, "Unknown", iso.toLowerCase());
            } else {
                fallback = null;
            }
            if (fallback != null) {
                isos.add(fallback.isoCode.toLowerCase());
            }
        }

        for (String iso : isos) {
            if (TextUtils.isEmpty(iso)) {
                continue;
            }
            // Each Country is rebuilt from the code alone. Empty codes and codes whose Country has
            // an empty name are skipped.
            Country country = new Country(iso, null, 0);
            if (TextUtils.isEmpty(country.name)) {
                continue;
            }
            BannerItem banner = new BannerItem(2, country.name);
            NewspaperFilter countryFilter = filter.clone();
            banner.filter = countryFilter;
            countryFilter.country = country;
            countryFilter.setTitle(country.name);
            banner.filter.setId("country." + country.isoCode);
            // The clone keeps the original filter's ordering.
            banner.filter.setOrdering(filter.ordering);
            // Each country is counted separately, and a banner with zero matches is dropped.
            banner.count = ServiceLocator.getInstance().getNewspaperProvider().count(banner.filter);
            if (banner.count > 0) {
                filters.add(banner);
            }
        }

        return filters;
    }
}
