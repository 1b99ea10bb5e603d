/*
 * Parses a catalogue XML tree into sections, categories and publications, then writes them all to
 * the SQLite database in one transaction and returns the publication list. The maps and list come
 * in through the constructor and are filled in place, so the caller sees everything apply adds.
 * The parse phase fills them and the write phase reads them back. Publication order is shared
 * between the details and sections branches: it is keyed by cid and numbered by first appearance.
 */
package catalog;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.DatabaseHelper;
import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;

import data.CategoryWriter;
import app.data.newspaper.NewspaperCategoryTable;
import app.data.newspaper.ServiceResult;
import data.SupplementTable;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import app.di2.ServiceLocator;
import xml.XmlNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public final class CatalogDbWriter<T, R> implements Function {
    public final CustomCatalogXmlLoader loader;
    public final HashMap categories;
    public final Category category;
    public final HashMap sections;
    /**
     * Maps each cid to its position in first-appearance order; the value is the map's size at
     * insertion, so orders run 0, 1, 2 without gaps.
     */
    public final HashMap publicationOrder;
    /**
     * Publications collected from details nodes in document order; this same list is what apply
     * returns.
     */
    public final List publications;

    @Override
    public Object apply(Object obj) {
        XmlNode root = (XmlNode) obj;
        // A null root skips parsing, but the write phase below still runs with whatever the shared
        // maps already hold.
        if (root != null) {
            // Parse sections, categories and publication details from the catalogue view
            XmlNode catalogueView = root.getChild("catalogueView");
            List children;
            if (catalogueView != null) {
                children = catalogueView.children;
            } else {
                children = null;
            }
            int categoryOrder = 0;
            int sectionOrder = 0;
            // Children are walked in document order, which decides publicationOrder: if details
            // lists A and B before a section listing C and A, the orders become A=0, B=1, C=2.
            for (Iterator iterator = (children == null ? CollectionsKt.emptyList() : children).iterator(); iterator.hasNext(); ) {
                XmlNode xmlNode = (XmlNode) iterator.next();
                String name = xmlNode.name;
                if (name != null) {
                    // Child names other than these three cases are ignored.
                    switch (name) {
                        case "details":
                            for (XmlNode publicationNode : xmlNode.children) {
                                String cid = publicationNode.findNode("maincid").value;
                                if (!this.publicationOrder.containsKey(cid)) {
                                    // A cid seen again keeps its first order, but a Publication is
                                    // still added for every details entry.
                                    this.publicationOrder.put(cid, this.publicationOrder.size());
                                }
                                String tag = publicationNode.findNode("tag").value;
                                String categoriesValue = publicationNode.findNode("categories").value;
                                ArrayList<String> categoryIds = new ArrayList<>();
                                // Splitting on commas and dropping empty pieces turns "a,,b," into
                                // [a, b]; the same pattern is used for supplements, editions and
                                // section content.
                                for (String value : StringsKt.split(categoriesValue, new String[]{","}, false, 0)) {
                                    if (value.length() != 0) {
                                        categoryIds.add(value);
                                    }
                                }
                                String supplementsValue = publicationNode.findNode("supplements").value;
                                ArrayList<String> supplements = new ArrayList<>();
                                for (String value : StringsKt.split(supplementsValue, new String[]{","}, false, 0)) {
                                    if (value.length() != 0) {
                                        supplements.add(value);
                                    }
                                }
                                String editionsValue = publicationNode.findNode("editions").value;
                                ArrayList<String> editions = new ArrayList<>();
                                for (String value : StringsKt.split(editionsValue, new String[]{","}, false, 0)) {
                                    if (value.length() != 0) {
                                        editions.add(value);
                                    }
                                }
                                String nightEdition = publicationNode.findNode("night_edition").value;
                                this.publications.add(new CustomCatalogXmlLoader.Publication(cid, tag, categoryIds, supplements, editions, nightEdition));
                            }
                            break;
                        case "categories":
                            for (XmlNode categoryNode : xmlNode.children) {
                                String title = categoryNode.findNode("title").value;
                                String id = categoryNode.findNode("id").value;
                                Category parsedCategory = new Category(id, title);
                                // Incrementing before setSortOrder makes category sort orders
                                // start at 1 in document order; a repeated id replaces the earlier
                                // entry but the counter still advances.
                                categoryOrder++;
                                parsedCategory.setSortOrder(categoryOrder);
                                parsedCategory.serviceId = this.loader.service.id;
                                parsedCategory.parent = this.category;
                                this.categories.put(id, parsedCategory);
                            }
                            break;
                        case "sections":
                            for (XmlNode sectionNode : xmlNode.children) {
                                String title = sectionNode.findNode("title").value;
                                String content = sectionNode.findNode("content").value;
                                List<String> cids = new ArrayList<>();
                                for (String value : StringsKt.split(content, new String[]{","}, false, 0)) {
                                    if (value.length() != 0) {
                                        cids.add(value);
                                    }
                                }
                                long serviceId = this.loader.service.id;
                                // Sections are keyed by title, so a later section with the same
                                // title replaces the earlier one; its order is taken before
                                // sectionOrder increments, so orders start at 0.
                                this.sections.put(title, new Section(serviceId, title, title, sectionOrder, cids));
                                sectionOrder++;
                                // Publications listed in sections are ordered by first appearance
                                ArrayList<String> newCids = new ArrayList<>();
                                for (String cid : cids) {
                                    if (!this.publicationOrder.containsKey(cid)) {
                                        newCids.add(cid);
                                    }
                                }
                                for (String cid : newCids) {
                                    this.publicationOrder.put(cid, this.publicationOrder.size());
                                }
                            }
                            break;
                    }
                }
            }
            // The XML tree is closed once parsing ends, before any database work.
            root.close();
        }

        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        DatabaseHelper databaseHelper = serviceLocator.feedProvider;
        SQLiteDatabase database = databaseHelper.getDatabase();
        NewspaperCategoryTable newspaperCategoryTable = ServiceLocator.getInstance().getIssueProvider();
        // Store the parsed catalog in a single transaction
        try {
            // Changes are committed only if setTransactionSuccessful is reached; an exception in
            // the outer block skips that call, so endTransaction in finally rolls everything back.
            database.beginTransaction();
            // clearDatabase is given the same database inside the transaction, so its changes
            // commit or roll back together with the inserts that follow.
            CustomCatalogXmlLoader.clearDatabase(this.loader, database);
            for (Section section : (Iterable<Section>) this.sections.values()) {
                String name = section.name;
                long serviceId = this.loader.service.id;
                int order = section.order;
                ContentValues contentValues = new ContentValues();
                contentValues.put("service_id", Long.valueOf(serviceId));
                // Each section becomes a categories row whose id, name, display name and slug are
                // all the section title, with no parent.
                contentValues.put("id", name);
                contentValues.put("name", name);
                contentValues.put("display_name", name);
                contentValues.put("slug", name);
                contentValues.put("parent_name", (String) null);
                contentValues.put("category_order", Integer.valueOf(order));
                // A failing insert is logged and skipped; the transaction carries on and can still
                // commit.
                try {
                    database.insert("categories", null, contentValues);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                int index = 0;
                // Each publication in a section is linked under the section name with its position
                // in the section list, starting at 0.
                for (String cid : section.cids) {
                    newspaperCategoryTable.insertCategory(database, this.loader.service.id, section.name, index, cid);
                    index++;
                }
            }
            for (Category storedCategory : (Iterable<Category>) this.categories.values()) {
                // Category sort orders are shifted past the sections: with 2 sections (orders 0
                // and 1), the category with sort order 1 is written with 3.
                CategoryWriter.writeCategory(database, storedCategory, storedCategory.getSortOrder() + this.sections.values().size());
            }
            ServiceResult newspaperTable = ServiceLocator.getInstance().getNewspaperProvider();
            for (CustomCatalogXmlLoader.Publication publication : (List<CustomCatalogXmlLoader.Publication>) this.publications) {
                Long serviceId = this.loader.service.id;
                String cid = publication.cid;
                Integer order = (Integer) this.publicationOrder.get(cid);
                // A cid missing from publicationOrder falls back to Integer.MAX_VALUE and so sorts
                // after every numbered publication.
                if (order == null) {
                    order = Integer.MAX_VALUE;
                }
                newspaperTable.insertPublication(database, serviceId, cid, true, order);
                // Supplement order restarts at 0 for each publication; each supplement is written
                // both to the newspaper table and as a parent-child link in SupplementTable.
                int supplementOrder = 0;
                for (String supplementCid : publication.supplements) {
                    newspaperTable.insertSupplement(database, this.loader.service.id, supplementCid, supplementOrder);
                    SupplementTable.insertSupplement(database, this.loader.service.id, publication.cid, supplementCid);
                    supplementOrder++;
                }
                // Each category id becomes a link named by the category's title and levelled by
                // its sort order; an id with no parsed category gets an empty title and level 0.
                for (String categoryId : publication.categoryIds) {
                    Category categoryEntry = (Category) this.categories.get(categoryId);
                    String title;
                    if (categoryEntry != null) {
                        title = categoryEntry.name;
                    } else {
                        title = null;
                    }
                    if (title == null) {
                        title = "";
                    }
                    Category levelEntry = (Category) this.categories.get(categoryId);
                    int level = levelEntry != null ? levelEntry.getSortOrder() : 0;
                    newspaperCategoryTable.insertCategory(database, this.loader.service.id, title, level, publication.cid);
                }
                int editionOrder = 0;
                // Edition rows record their parent cid and their position in the editions list,
                // starting at 0.
                for (String editionCid : publication.editionIds) {
                    long editionServiceId = this.loader.service.id;
                    String parentCid = publication.cid;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("cid", editionCid);
                    contentValues.put("parent_cid", parentCid);
                    contentValues.put("order_num", Integer.valueOf(editionOrder));
                    contentValues.put("service_id", Long.valueOf(editionServiceId));
                    try {
                        database.insert("newspaper_edition", null, contentValues);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    editionOrder++;
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            database.endTransaction();
        }
        // The publication list is returned whether or not the transaction committed.
        return this.publications;
    }

    /**
     * Keeps references to the caller's containers without copying them, so apply mutates the
     * caller's maps and list directly.
     */
    public CatalogDbWriter(CustomCatalogXmlLoader loader, HashMap categories, Category category, HashMap sections, HashMap publicationOrder, List publications) {
        this.loader = loader;
        this.categories = categories;
        this.category = category;
        this.sections = sections;
        this.publicationOrder = publicationOrder;
        this.publications = publications;
    }
}
