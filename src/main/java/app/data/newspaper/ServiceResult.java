package app.data.newspaper;

import android.database.Cursor;

import app.core.ServiceRepository;
import catalog.NightEditionRepository;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import deviceid.AppConfig;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * The newspaper provider: the catalogue's titles as the services sent them, read from the
 * newspapers table (favourites from the subscriptions table). The filters' conditions become a
 * WHERE clause with bound arguments.
 */
public class ServiceResult extends DbTable implements repository.PublicationRepository {

    /**
     * Which services a filter reads: DEFAULT its own (or the current one), ALL every service.
     */
    public static final int DEFAULT = 0;
    public static final int ALL = 1;

    static final String COLUMNS = "newspapers.cid, newspapers.service_id, newspapers.parent_cid, newspapers.type, "
            + "newspapers.title, newspapers.country_iso_code, newspapers.language, newspapers.featured_order_num, newspapers.order_num, newspapers.latest_issue_date";

    public final ServiceRepository serviceRepository;
    public final NightEditionRepository nightEditionRepository;
    public final AppConfig appConfig;

    public ServiceResult(ServiceRepository serviceRepository, NightEditionRepository nightEditionRepository, AppConfig appConfig) {
        this.serviceRepository = serviceRepository;
        this.nightEditionRepository = nightEditionRepository;
        this.appConfig = appConfig;
    }

    /**
     * "column IN (1,2)" for the given ids; "1" (every row) when there are none. The ids are
     * numbers, so they go in the text.
     */
    public static String buildInClause(Collection<Long> ids, String column) {
        if (ids == null || ids.isEmpty()) {
            return "1";
        }
        StringBuilder sb = new StringBuilder(column).append(" IN (");
        boolean first = true;
        for (Long id : ids) {
            if (!first) {
                sb.append(',');
            }
            sb.append(id.longValue());
            first = false;
        }
        return sb.append(')').toString();
    }

    /**
     * Adds the filter's conditions, after the service clause already in where, with their values
     * in args.
     */
    public void appendConditions(NewspaperFilter filter, StringBuilder where, List<String> args) {
        if (filter.mode == NewspaperFilter.Mode.Favorites) {
            where.append(" AND newspapers.cid IN (SELECT cid FROM subscriptions)");
        } else if (filter.mode == NewspaperFilter.Mode.Featured) {
            where.append(" AND newspapers.title_is_featured = 1");
        }
        if (filter.publicationType != null) {
            where.append(" AND newspapers.type = ?");
            args.add(String.valueOf(filter.publicationType.ordinal()));
        }
        if (filter.country != null && filter.country.isoCode != null) {
            where.append(" AND newspapers.country_iso_code = ?");
            args.add(filter.country.isoCode);
        }
        if (filter.language != null && filter.language.iso != null) {
            where.append(" AND newspapers.language = ?");
            args.add(filter.language.iso);
        }
        if (filter.category != null) {
            // The titles the category lists in their service's catalogue.
            where.append(" AND newspapers.cid IN (SELECT cid FROM newspaper_categories"
                    + " WHERE newspaper_categories.service_id = newspapers.service_id AND category_id = ?)");
            args.add(filter.category.getCategoryId());
        }
        if (filter.cid != null) {
            where.append(" AND newspapers.cid = ?");
            args.add(filter.cid);
        }
        List<String> cids = filter.getCids();
        if (!cids.isEmpty()) {
            where.append(" AND newspapers.cid IN (");
            for (int i = 0; i < cids.size(); i++) {
                where.append(i == 0 ? "?" : ",?");
                args.add(cids.get(i));
            }
            where.append(')');
        }
        if (filter.query != null && filter.query.length() > 0) {
            // A cid matches as well as a title.
            where.append(" AND (newspapers.title LIKE ? OR newspapers.cid = ?)");
            args.add("%" + filter.query + "%");
            args.add(filter.query);
        }
        if (filter.supplementsOf != null) {
            where.append(" AND newspapers.parent_cid = ?");
            args.add(String.valueOf(filter.supplementsOf.cid));
        }
        if (filter.regionalEditionsOf != null) {
            // The other titles under the same parent; a title without a parent has none.
            String parent = filter.regionalEditionsOf.parentCid;
            where.append(" AND newspapers.parent_cid = ? AND newspapers.cid <> ?");
            args.add(parent == null ? "" : parent);
            args.add(String.valueOf(filter.regionalEditionsOf.cid));
        }
    }

    /**
     * The titles of the filter, in its sort order; duplicates across services keep the first.
     */
    public List<Publication> getNewspapers(NewspaperFilter filter, Object unused) {
        StringBuilder where = new StringBuilder(buildInClause(filter.getServiceIds(), "newspapers.service_id"));
        ArrayList<String> args = new ArrayList<>();
        appendConditions(filter, where, args);
        String order;
        switch (filter.getSortType()) {
            case Title:
                order = "newspapers.title COLLATE NOCASE";
                break;
            case Date:
                // latest issue first; titles without one go last, as in DateComparator
                order = "newspapers.latest_issue_date DESC, newspapers.order_num";
                break;
            case FeaturedOrder:
            case FeaturedByHotSpotOrder:
                order = "newspapers.featured_order_num, newspapers.order_num";
                break;
            default:
                order = "newspapers.order_num";
                break;
        }
        String sql = "SELECT " + COLUMNS + " FROM newspapers WHERE " + where + " ORDER BY " + order;
        if (filter.limit > 0) {
            sql += " LIMIT " + filter.limit + " OFFSET " + Math.max(0, filter.offset);
        }
        ArrayList<Publication> result = new ArrayList<>();
        ArrayList<String> seen = new ArrayList<>();
        Cursor cursor = query(sql, args.toArray(new String[0]));
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                Publication publication = fromCursor(cursor);
                if (!seen.contains(publication.cid)) {
                    seen.add(publication.cid);
                    result.add(publication);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** As getNewspapers. */
    @Override
    public Single<List<Publication>> fetch(NewspaperFilter filter) {
        return getNewspapers(filter);
    }

    public Single<List<Publication>> getNewspapers(NewspaperFilter filter) {
        return loadNewspapers(filter);
    }

    public Single<List<Publication>> loadNewspapers(NewspaperFilter filter) {
        return Single.fromCallable(() -> getNewspapers(filter, null)).subscribeOn(Schedulers.io());
    }

    public List<Publication> filter(NewspaperFilter filter, Object unused) {
        return getNewspapers(filter, null);
    }

    /**
     * How many distinct titles the filter takes.
     */
    public int count(NewspaperFilter filter) {
        StringBuilder where = new StringBuilder(buildInClause(filter.getServiceIds(), "newspapers.service_id"));
        ArrayList<String> args = new ArrayList<>();
        appendConditions(filter, where, args);
        Cursor cursor = query("SELECT count(DISTINCT newspapers.cid) FROM newspapers WHERE " + where,
                args.toArray(new String[0]));
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * How many distinct titles the given services have together in the catalogue.
     */
    public int countPublications(List<Service> services) {
        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.All);
        filter.addServices(services);
        return count(filter);
    }

    /**
     * How many distinct titles the service with this id has in the catalogue.
     */
    public int countTitles(long serviceId) {
        Service service = serviceRepository.findById(serviceId);
        if (service == null) {
            return 0;
        }
        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.All);
        filter.setService(service);
        return count(filter);
    }

    /**
     * The title with this cid in the given service, or in any service when it is null; null when
     * the catalogue has none.
     */
    public Publication getNewspaper(Service service, String cid) {
        if (cid == null) {
            return null;
        }
        String sql = "SELECT " + COLUMNS + " FROM newspapers WHERE newspapers.cid = ?";
        String[] args = {cid};
        if (service != null) {
            sql += " AND newspapers.service_id = ?";
            args = new String[]{cid, String.valueOf(service.id)};
        }
        Cursor cursor = query(sql + " LIMIT 1", args);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public Single<Publication> getNewspaper(String cid) {
        return getById(cid);
    }

    /**
     * The title with this cid; errors with NoSuchElementException when there is none.
     */
    public Single<Publication> getById(String cid) {
        return Single.fromCallable(() -> {
            Publication publication = getNewspaper(null, cid);
            if (publication == null) {
                throw new java.util.NoSuchElementException(cid);
            }
            return publication;
        }).subscribeOn(Schedulers.io());
    }

    public Publication findPublication(String cid) {
        return getNewspaper(null, cid);
    }

    public Publication findNewspaper(String cid) {
        return getNewspaper(null, cid);
    }

    public Publication getPublication(String cid) {
        return getNewspaper(null, cid);
    }

    /**
     * The publication of an opened gift, looked up by its cid on a background thread; the holder's
     * value is null when the catalog does not have it.
     */
    public Single<core.ValueHolder<Publication>> openGift(String cid) {
        return Single.fromCallable(() -> core.ValueHolder.of(findPublication(cid))).subscribeOn(Schedulers.io());
    }

    /** openGift, under the name the search results use to load a picked title. */
    public Single<core.ValueHolder<Publication>> loadPublication(String cid) {
        return openGift(cid);
    }

    /**
     * Marks a title as a favourite of the service (a row in subscriptions) or removes the mark.
     */
    public void updateFavorite(String cid, Service service, boolean favorite) {
        android.database.sqlite.SQLiteDatabase db = app.di2.ServiceLocator.getInstance().feedProvider.getDatabase();
        if (db == null || cid == null) {
            return;
        }
        String serviceName = service != null ? service.name : null;
        // SQLite takes no null argument, so a missing service is matched with IS NULL.
        db.delete("subscriptions", serviceName != null ? "cid = ? AND service_name IS ?" : "cid = ? AND service_name IS NULL",
                serviceName != null ? new String[]{cid, serviceName} : new String[]{cid});
        if (favorite) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("cid", cid);
            values.put("service_name", serviceName);
            Publication publication = getNewspaper(service, cid);
            if (publication != null) {
                values.put("title", publication.title);
                values.put("country", publication.countryCode);
                values.put("language", publication.languageCode);
            }
            db.insert("subscriptions", null, values);
        }
    }

    /**
     * Stores the titles a service lists (its catalogue) in the newspapers table. A title the table
     * holds takes the new details and keeps its order, which a custom catalogue may have set; a new
     * one is added at its place in the list.
     */
    public void saveNewspapers(Service service, List<Publication> titles) {
        android.database.sqlite.SQLiteDatabase db = app.di2.ServiceLocator.getInstance().feedProvider.getDatabase();
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {
            for (int i = 0; i < titles.size(); i++) {
                Publication publication = titles.get(i);
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("parent_cid", publication.parentCid);
                values.put("type", publication.type != null ? publication.type.ordinal() : 0);
                values.put("title", publication.title);
                values.put("country_iso_code", publication.countryCode);
                values.put("language", publication.languageCode);
                values.put("latest_issue_date", publication.latestIssueDate != null ? publication.latestIssueDate.getTime() : null);
                android.content.ContentValues order = new android.content.ContentValues();
                order.put("featured_order_num", i);
                order.put("order_num", i);
                updateOrInsert(db, service.id, publication.cid, values, order);
                if (publication.category != null) {
                    // The title's catalogue category (as Catalog names it), unless a custom
                    // catalogue placed the title already.
                    db.execSQL("INSERT INTO newspaper_categories (service_id, category_id, cid, order_num) SELECT ?, ?, ?, ?"
                            + " WHERE NOT EXISTS (SELECT 1 FROM newspaper_categories WHERE service_id = ? AND cid = ?)",
                            new Object[]{service.id, publication.category.getAnalyticsName(), publication.cid, i, service.id, publication.cid});
                }
                catalog.Country country = catalog.Country.find(null, publication.countryCode);
                if (country != null) {
                    db.execSQL("INSERT OR IGNORE INTO countries (iso_code, name) VALUES (?, ?)", new Object[]{country.isoCode, country.name});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Puts a custom catalogue's publication of the service at position order: an existing row
     * keeps its title and details and takes the new order; a cid the service hasn't listed yet
     * gets a bare row. featured marks it as a featured title at that same position.
     */
    public void insertPublication(android.database.sqlite.SQLiteDatabase db, Long serviceId, String cid, boolean featured, int order) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("title_is_featured", featured ? 1 : 0);
        values.put("featured_order_num", order);
        values.put("order_num", order);
        try {
            updateOrInsert(db, serviceId, cid, values, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a supplement of a custom catalogue's publication at position order among that
     * publication's supplements, like insertPublication without the featured mark.
     */
    public void insertSupplement(android.database.sqlite.SQLiteDatabase db, long serviceId, String supplementCid, int order) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("order_num", order);
        try {
            updateOrInsert(db, serviceId, supplementCid, values, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets values on the service's row of cid; when it has none, adds the row with them and with
     * newRowValues, if any.
     */
    private static void updateOrInsert(android.database.sqlite.SQLiteDatabase db, Long serviceId, String cid,
            android.content.ContentValues values, android.content.ContentValues newRowValues) {
        if (db.update("newspapers", values, "cid = ? AND service_id = ?", new String[] {cid, String.valueOf(serviceId)}) == 0) {
            values.put("cid", cid);
            values.put("service_id", serviceId);
            if (newRowValues != null) {
                values.putAll(newRowValues);
            }
            db.insert("newspapers", null, values);
        }
    }

    Publication fromCursor(Cursor cursor) {
        Publication publication = new Publication();
        publication.cid = cursor.getString(0);
        publication.id = publication.cid;
        publication.service = serviceRepository.findById(cursor.getLong(1));
        publication.serviceName = publication.service != null ? publication.service.name : null;
        publication.parentCid = cursor.getString(2);
        int type = cursor.getInt(3);
        Publication.Type[] types = Publication.Type.values();
        publication.type = type >= 0 && type < types.length ? types[type] : Publication.Type.Newspaper;
        publication.title = cursor.getString(4);
        publication.displayName = publication.title;
        publication.countryCode = cursor.getString(5);
        publication.languageCode = cursor.getString(6);
        publication.priority = cursor.getInt(7);
        publication.order = cursor.getInt(8);
        publication.latestIssueDate = cursor.isNull(9) ? null : new java.util.Date(cursor.getLong(9));
        String nightCid = nightEditionRepository != null ? nightEditionRepository.items.get(publication.cid) : null;
        if (nightCid != null) {
            Publication night = publication.clone();
            night.cid = nightCid;
            night.id = nightCid;
            publication.nightEdition = night;
        }
        return publication;
    }

    /**
     * A publication type with the number of titles of that type.
     */
    public static final class TypeCount {
        public Publication.Type type;
        public int count;
    }

    /**
     * By title, ignoring case but not accents.
     */
    public static final class NameComparator implements Comparator<Publication> {
        final Collator collator = Collator.getInstance();

        public NameComparator() {
            collator.setStrength(Collator.SECONDARY);
        }

        @Override
        public int compare(Publication a, Publication b) {
            return collator.compare(a.title == null ? "" : a.title, b.title == null ? "" : b.title);
        }
    }

    /**
     * Latest issue first; titles without one go last.
     */
    public static final class DateComparator implements Comparator<Publication> {
        @Override
        public int compare(Publication a, Publication b) {
            if (a.latestIssueDate == null || b.latestIssueDate == null) {
                return a.latestIssueDate == null ? (b.latestIssueDate == null ? 0 : 1) : -1;
            }
            return b.latestIssueDate.compareTo(a.latestIssueDate);
        }
    }

    /**
     * The catalogue's own order (order_num).
     */
    public static final class DefaultOrderComparator implements Comparator<Publication> {
        @Override
        public int compare(Publication a, Publication b) {
            return Integer.compare(a.order, b.order);
        }
    }

    /**
     * The featured order (featured_order_num), for the hub's alternative ordering.
     */
    public static final class AlternativeOrderComparator implements Comparator<Publication> {
        @Override
        public int compare(Publication a, Publication b) {
            return Integer.compare(a.priority, b.priority);
        }
    }

    /**
     * The values of one newspapers column among the filter's titles, each with its number of
     * titles, most titles first. Empty values are left out.
     */
    java.util.LinkedHashMap<String, Integer> countByColumn(NewspaperFilter filter, String column) {
        StringBuilder where = new StringBuilder(buildInClause(filter.getServiceIds(), "newspapers.service_id"));
        ArrayList<String> args = new ArrayList<>();
        appendConditions(filter, where, args);
        String sql = "SELECT " + column + ", COUNT(DISTINCT newspapers.cid) FROM newspapers WHERE " + where
                + " AND " + column + " IS NOT NULL AND " + column + " <> '' GROUP BY " + column + " ORDER BY 2 DESC";
        java.util.LinkedHashMap<String, Integer> counts = new java.util.LinkedHashMap<>();
        Cursor cursor = query(sql, args.toArray(new String[0]));
        if (cursor == null) {
            return counts;
        }
        try {
            while (cursor.moveToNext()) {
                counts.put(cursor.getString(0), cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
        return counts;
    }

    /**
     * The countries of the filter's titles, each with its number of titles, most titles first.
     */
    public List<catalog.Country> getCountries(NewspaperFilter filter) {
        ArrayList<catalog.Country> countries = new ArrayList<>();
        for (java.util.Map.Entry<String, Integer> entry : countByColumn(filter, "newspapers.country_iso_code").entrySet()) {
            countries.add(new catalog.Country(entry.getKey(), null, entry.getValue()));
        }
        return countries;
    }

    /**
     * The languages of the filter's titles, those with most titles first; each one's rank is its
     * number of titles (the filter view's count column).
     */
    public List<catalog.Language> getLanguages(NewspaperFilter filter) {
        ArrayList<catalog.Language> languages = new ArrayList<>();
        for (java.util.Map.Entry<String, Integer> entry : countByColumn(filter, "newspapers.language").entrySet()) {
            catalog.Language language = new catalog.Language(entry.getKey(), entry.getKey());
            language.rank = entry.getValue();
            languages.add(language);
        }
        return languages;
    }

    /**
     * The catalogue categories of the filter's services (all services when it names none) that
     * list at least one of the filter's titles, in catalogue order. With regions, only the
     * categories directly under the filter's region, else under its category, else the top-level
     * ones. includeEmpty keeps the categories that list none of the titles too.
     */
    public List<catalog.Category> getCategories(NewspaperFilter filter, boolean regions, boolean includeEmpty) {
        StringBuilder where = new StringBuilder(buildInClause(filter.getServiceIds(), "newspapers.service_id"));
        ArrayList<String> args = new ArrayList<>();
        appendConditions(filter, where, args);
        String sql = "SELECT DISTINCT newspaper_categories.service_id, newspaper_categories.category_id FROM newspapers"
                + " JOIN newspaper_categories ON newspaper_categories.cid = newspapers.cid"
                + " AND newspaper_categories.service_id = newspapers.service_id WHERE " + where;
        ArrayList<String> listed = new ArrayList<>();
        Cursor cursor = query(sql, args.toArray(new String[0]));
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    listed.add(cursor.getLong(0) + "/" + cursor.getString(1));
                }
            } finally {
                cursor.close();
            }
        }
        List<? extends Service> services = filter.services.isEmpty() ? serviceRepository.getAll() : filter.services;
        catalog.Category parent = regions ? (filter.region != null ? filter.region : filter.category) : null;
        ArrayList<catalog.Category> categories = new ArrayList<>();
        for (Service service : services) {
            List<catalog.Category> catalogCategories = catalog.CatalogCache.getCatalog(service).getCategories();
            if (catalogCategories == null) {
                continue;
            }
            for (catalog.Category category : catalogCategories) {
                if (regions && !java.util.Objects.equals(category.parent, parent)) {
                    continue;
                }
                if (includeEmpty || listed.contains(service.id + "/" + category.getCategoryId())) {
                    categories.add(category);
                }
            }
        }
        return categories;
    }
}
