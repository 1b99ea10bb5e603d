/*
 * Emits an opinion's first page as two lists and then completes. The first is an OpinionItem built
 * from the opinion response, with its info, tags and featured comment if any. The second is either
 * the opinion's articles loaded by id or a single EmptyFeedItem. It also records the opinion id
 * and the next start index on the OpinionFeed reached through its OpinionMapper.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import qi.ArticleVotes;
import feeditems.EmptyFeedItem;
import feed.FeedItem;
import feeditems.OpinionItem;
import opinion.Opinion;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class OpinionEmitter implements ObservableOnSubscribe<List<FeedItem>> {

    public OpinionEmitter(OpinionMapper parent, JsonElement json) {
        this.parent = parent;
        this.json = json;
    }

    @Override
    public void subscribe(ObservableEmitter<List<FeedItem>> e) throws Exception {
        List<FeedItem> data  = new ArrayList<>();
        JsonObject response = json.getAsJsonObject();

        JsonElement opinionIdElement = response.get("OpinionId");
        // Stored so later pages can request Opinions/{opinionId}/articles.
        parent.feed.opinionId = opinionIdElement.getAsLong();

        Opinion opinionInfo = new Opinion(response);
        JsonArray tags = response.getAsJsonArray("Tags");

        JsonElement commentJson = response.get("FeaturedComment");
        // A JSON null FeaturedComment gives the item no featured comment.
        ArticleVotes featuredComment = !commentJson.isJsonNull() ? new ArticleVotes(commentJson.getAsJsonObject()) : null;
        data.add(new OpinionItem(opinionInfo, tags, featuredComment, response));
        ObservableEmitter emitter = (ObservableEmitter) e;
        emitter.onNext(data);

        JsonElement articlesIdsElement = response.get("Articles");
        JsonArray articlesIdsJson = articlesIdsElement.getAsJsonArray();
        if (articlesIdsJson.size() > 0) {
            // nextIndex becomes the count plus one, e.g. 20 article ids give a next startIndex of
            // 21.
            parent.feed.nextIndex = articlesIdsJson.size() + 1;
            OpinionFeed feed = parent.feed;
            // blockingGet waits on the subscribing thread for the articles to load before the
            // second list is emitted; a load error is thrown out of subscribe.
            emitter.onNext((List) feed.loadItems(articlesIdsJson, new OpinionFeed.OpinionParams(feed)).blockingGet());
        } else {
            parent.feed.nextIndex = -1L;
            List<FeedItem> empty = new ArrayList<>();
            empty.add(new EmptyFeedItem());
            emitter.onNext(empty);
        }

        emitter.onComplete();
    }

    public final OpinionMapper parent;
    public final JsonElement json;
}
