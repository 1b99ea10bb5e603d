package app.parsing;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import account.payment.JsonUtils;
import app.feeditems.NetworkFeedItem;
import app.feeditems.ReferenceFeedItem;
import app.feeditems.SectionBreakFeedItem;
import app.pages.PageSet;
import app.pelridor.PageItem;
import app.reading2.Article;
import app.reading2.IssueSummary;
import feed.ArticleItem;
import feed.FeedItem;
import parsing.ArticleParser;

/**
 * Turns the entries of a feed, as the service sends them, into feed items. An entry is
 * {"id", "type", "data", "section", "relatedStories"} (member names in either case, "Id" or "id"):
 * <ul>
 * <li>type 1, an article: data holds the article;</li>
 * <li>type 2, a page set: data holds the set (id, sourceId, state and its pages, each with
 * pageNumber, issueId, publicationId and date);</li>
 * <li>type 3, a section break: ends the section before it;</li>
 * <li>type 4, an ad placement, shown only online.</li>
 * </ul>
 * An entry of another type, or an article or page set entry without its data, throws, and the
 * callers skip it. A bare article (no type), as the article requests return them, is read as an
 * article entry.
 */
public class FeedItemParser {

    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_PAGE_SET = 2;
    public static final int TYPE_SECTION_BREAK = 3;
    public static final int TYPE_NETWORK = 4;

    /** The most related stories kept for one article. */
    public final int relatedLimit;

    public FeedItemParser(int relatedLimit) {
        this.relatedLimit = relatedLimit;
    }

    /** Reads an entry, or a bare article, with its section; throws for an entry it cannot read. */
    public FeedItem parseItem(JsonObject json) {
        if (JsonUtils.getAnyElement(json, "Type", "type") == null) {
            return new ArticleItem(parseArticle(json, json, true));
        }
        return parse(json, true);
    }

    /**
     * Reads one entry. With withSection set, an article takes the entry's section; otherwise the
     * caller places it in its section.
     */
    public FeedItem parse(JsonObject json, boolean withSection) {
        String id = JsonUtils.getString(json, null, "Id", "id");
        int type = JsonUtils.getInt(json, 0, 0, "Type", "type");
        JsonElement data = JsonUtils.getAnyElement(json, "Data", "data");
        switch (type) {
            case TYPE_ARTICLE:
                return new ArticleItem(parseArticle(object(data, id), json, withSection));
            case TYPE_PAGE_SET:
                return new ReferenceFeedItem(parsePageSet(object(data, id)));
            case TYPE_SECTION_BREAK:
                return new SectionBreakFeedItem(id);
            case TYPE_NETWORK:
                return new NetworkFeedItem(id, data != null && data.isJsonObject() ? data.getAsJsonObject() : null);
            default:
                throw new IllegalArgumentException("Feed entry " + id + " of unknown type " + type);
        }
    }

    private static JsonObject object(JsonElement data, String id) {
        if (data == null || !data.isJsonObject()) {
            throw new IllegalArgumentException("Feed entry " + id + " came without its data");
        }
        return data.getAsJsonObject();
    }

    /** The page set in data; pages missing a member keep its default (0 or null). */
    private static PageSet parsePageSet(JsonObject data) {
        PageSet pageSet = new PageSet();
        pageSet.id = JsonUtils.getString(data, null, "Id", "id");
        pageSet.sourceId = JsonUtils.getString(data, null, "SourceId", "sourceId");
        pageSet.state = JsonUtils.getInt(data, 0, 0, "State", "state");
        JsonElement pages = JsonUtils.getAnyElement(data, "Pages", "pages");
        if (pages != null && pages.isJsonArray()) {
            for (JsonElement element : pages.getAsJsonArray()) {
                JsonObject page = element.getAsJsonObject();
                PageItem item = new PageItem();
                item.pageNumber = JsonUtils.getInt(page, 0, 0, "PageNumber", "pageNumber");
                item.issueId = JsonUtils.getString(page, null, "IssueId", "issueId");
                item.publicationId = JsonUtils.getString(page, null, "PublicationId", "publicationId");
                item.date = JsonUtils.getString(page, null, "Date", "date");
                pageSet.pages.add(item);
            }
        }
        return pageSet;
    }

    /**
     * The article in data, with its level, and the related stories the entry names: their
     * references go to sectionRefs (at most relatedLimit) for the feed to load and attach.
     */
    private Article parseArticle(JsonObject data, JsonObject entry, boolean withSection) {
        Article article = ArticleParser.parse(data);
        article.level = JsonUtils.getInt(data, 0, 0, "Level", "level");
        JsonElement section = JsonUtils.getAnyElement(entry, "Section", "section");
        HomeFeedSection homeSection = withSection && section != null && section.isJsonObject()
                ? new HomeFeedSection(section.getAsJsonObject()) : null;
        JsonElement related = JsonUtils.getAnyElement(entry, "RelatedStories", "relatedStories");
        if (related != null && related.isJsonArray()) {
            JsonArray refs = related.getAsJsonArray();
            article.sectionRefs = new ArrayList<>();
            article.relatedArticles = new ArrayList<>();
            for (int i = 0; i < refs.size() && article.sectionRefs.size() < relatedLimit; i++) {
                if (refs.get(i).isJsonObject()) {
                    article.sectionRefs.add(new IssueSummary(refs.get(i).getAsJsonObject()));
                }
            }
        }
        if (homeSection != null) {
            article.setHomeSection(homeSection);
        }
        return article;
    }
}
