package app.sync.records;

import com.google.gson.JsonObject;

/**
 * A view of an article taken offline (group 3): params hold "issue_id" and "article_id".
 */
public class ArticleViewRecord extends VoteRecord {
    public ArticleViewRecord(String item, JsonObject params) {
        super(3, item, params);
    }
}
