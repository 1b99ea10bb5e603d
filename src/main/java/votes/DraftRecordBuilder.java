package votes;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.article2.BlankArticle;
import app.sync.records.CommentRecord;
import app.sync.records.VoteRecord;

/**
 * Turns the saved post draft into the offline action that sends it: a post (group 0, shared on
 * the article it was written as) or a comment (group 4). The draft goes into the action's
 * parameters as "article", as Gson writes it.
 */
public class DraftRecordBuilder {

    public Draft buildPost(Service service, BlankArticle article) {
        return new Draft(service, 0, article);
    }

    public Draft buildComment(Service service, BlankArticle article) {
        return new Draft(service, 4, article);
    }

    public static class Draft {
        public final Service service;
        public final int type;
        public final BlankArticle article;

        public Draft(Service service, int type, BlankArticle article) {
            this.service = service;
            this.type = type;
            this.article = article;
        }

        public VoteRecord toRecord() {
            JsonObject params = new JsonObject();
            params.add("article", new Gson().toJsonTree(article));
            String articleId = article.getArticleId();
            VoteRecord record = type == 4 ? new CommentRecord(articleId, params) : new app.sync.records.ArticleShareRecord(articleId, params);
            record.source = service;
            return record;
        }
    }
}
