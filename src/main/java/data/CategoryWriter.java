package data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import catalog.Category;

/**
 * Writes one category of a service's catalogue to the categories table. A failed insert is
 * printed, not thrown, so one bad row doesn't abort the writer's transaction.
 */
public final class CategoryWriter {

    private CategoryWriter() {
    }

    public static void writeCategory(SQLiteDatabase db, Category category, int order) {
        ContentValues values = new ContentValues();
        values.put("service_id", Long.valueOf(category.serviceId));
        values.put("id", category.getCategoryId());
        values.put("name", category.name);
        values.put("display_name", category.title);
        values.put("slug", category.slug);
        values.put("parent_name", category.parent != null ? category.parent.name : null);
        values.put("category_order", Integer.valueOf(order));
        try {
            db.insert("categories", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
