package app.sync.records;

import com.google.gson.JsonObject;

/**
 * A share of an article taken offline (group 0): item is the article id.
 */
public class ArticleShareRecord extends VoteRecord {
    public ArticleShareRecord(String item, JsonObject params) {
        super(0, item, params);
    }

    public String getArticleId() {
        return item;
    }
}
