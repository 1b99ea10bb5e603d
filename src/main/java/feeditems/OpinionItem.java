package feeditems;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import feed.FeedItem;
import opinion.Opinion;
import qi.ArticleVotes;

/**
 * The header of an opinion feed: the opinion, its tags, the featured comment (or null) and the
 * service's whole response. Rows of type 4.
 */
public class OpinionItem implements FeedItem {

    public final Opinion opinion;
    public final JsonArray tags;
    public final ArticleVotes featuredComment;
    public final JsonObject response;

    public OpinionItem(Opinion opinion, JsonArray tags, ArticleVotes featuredComment, JsonObject response) {
        this.opinion = opinion;
        this.tags = tags;
        this.featuredComment = featuredComment;
        this.response = response;
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public long getItemId() {
        return -4L;
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
