package app.data.newspaper;

import com.evsanor.pressreader.android.core.DatabaseHelper;

/**
 * The articles table of the app's database, where a cached feed keeps its articles: one row per
 * article and cache (collection_id), holding the article's JSON. Its readers and writers open the
 * database through databaseHelper.
 */
public class ArticleStore extends DbTable {
    public final DatabaseHelper databaseHelper;

    public ArticleStore(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }
}
