package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import comments.ArticleVotes;
import feeditems.EmptyFeedItem;
import feeditems.FeedItem;
import feeditems.OpinionItem;
import opinion.Opinion;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits one opinion response as two lists: the opinion header item, then its articles or an
 * EmptyFeedItem. Then it completes.
 */
public class OpinionEmitter implements vl.r_2<List<FeedItem>> {

    public OpinionEmitter(OpinionMapper parent, JsonElement json) {
        this.parent = parent;
        this.json = json;
    }

    @Override
    public void a(vl.q_2<List<FeedItem>> e) throws Exception {
        List<FeedItem> data  = new ArrayList<>();
        JsonObject response = json.getAsJsonObject();

        JsonElement opinionIdElement = response.get("OpinionId");
        // OpinionId must be present. The paged articles request uses it.
        parent.feed.opinionId = opinionIdElement.getAsLong();

        Opinion opinionInfo = new Opinion(response);
        JsonArray tags = response.getAsJsonArray("Tags");

        JsonElement commentJson = response.get("FeaturedComment");
        // The key must exist. A JSON null means no featured comment.
        ArticleVotes featuredComment = !commentJson.isJsonNull() ? new ArticleVotes(commentJson.getAsJsonObject()) : null;
        data.add(new OpinionItem(opinionInfo, tags, featuredComment, response));
        hm.d_2.a_2 emitter = (hm.d_2.a_2) e;
        emitter.b(data);

        JsonElement articlesIdsElement = response.get("Articles");
        JsonArray articlesIdsJson = articlesIdsElement.getAsJsonArray();
        if (articlesIdsJson.size() > 0) {
            // The next page starts after the ids received. With 5 ids the next start is 6. Any
            // non-zero value switches OpinionFeed to the paged request.
            parent.feed.nextIndex = articlesIdsJson.size() + 1;
            OpinionFeed feed = parent.feed;
            emitter.b((List) feed.loadItems(articlesIdsJson, new OpinionFeed.OpinionParams(feed)).e());
        } else {
            // -1 marks that no articles remain.
            parent.feed.nextIndex = -1L;
            List<FeedItem> empty = new ArrayList<>();
            empty.add(new EmptyFeedItem());
            emitter.b(empty);
        }

        emitter.onComplete();
    }

    public final OpinionMapper parent;
    public final JsonElement json;
}
