package com.evsanor.pressreader.android.core.catalog;

import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import data.SupplementTable;

/**
 * Loads the custom catalogue of a catalogue's service (get-titles-view): its sections,
 * categories and the publications' categories, supplements, editions and night editions, which
 * CatalogDbWriter stores in place of the service's own.
 */
public class CustomCatalogXmlLoader {
    public final Catalog catalog;
    public final Service service;

    public CustomCatalogXmlLoader(Catalog catalog) {
        this.catalog = catalog;
        this.service = catalog.service;
    }

    /**
     * Removes the service's catalogue structure (categories, their publications, editions and
     * supplements) before the custom one is written. The publications themselves stay.
     */
    public static void clearDatabase(CustomCatalogXmlLoader loader, SQLiteDatabase db) {
        String[] serviceId = {String.valueOf(loader.service.id)};
        db.delete("categories", "service_id = ?", serviceId);
        db.execSQL("CREATE TABLE IF NOT EXISTS newspaper_categories "
                + "(service_id INTEGER, category_id TEXT, cid TEXT, order_num INTEGER)");
        db.delete("newspaper_categories", "service_id = ?", serviceId);
        db.delete("newspaper_edition", "service_id = ?", serviceId);
        SupplementTable.clear(db, loader.service.id);
    }

    /** One publication of the custom catalogue; the lists hold cids and category ids. */
    public static class Publication {
        public String cid;
        public String tag;
        public List<String> categoryIds;
        public List<String> supplements;
        public List<String> editionIds;
        /** The cid of its night edition, or "" without one. */
        public String nightEditionId;

        public Publication(String cid, String tag, List<String> categoryIds, List<String> supplements,
                           List<String> editionIds, String nightEditionId) {
            this.cid = cid;
            this.tag = tag;
            this.categoryIds = categoryIds;
            this.supplements = supplements;
            this.editionIds = editionIds;
            this.nightEditionId = nightEditionId == null ? "" : nightEditionId;
        }
    }

    /** Posted when a custom catalogue was loaded and stored, with its publications. */
    public static class CatalogLoadedEvent {
        public final Catalog catalog;
        public final List<Publication> publications;

        public CatalogLoadedEvent(Catalog catalog, List<Publication> publications) {
            this.catalog = catalog;
            this.publications = publications;
        }
    }
}
