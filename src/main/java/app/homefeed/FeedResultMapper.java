/*
 * An RxJava Function with two modes chosen by the constructor. Mode 0 takes an article-by-id
 * response, copies each returned article into the matching type 1 entry of a raw feed array that
 * has no data, reports progress and returns that array. Mode 1 parses a raw array into FeedItems
 * and inserts section headers (HomeFeedSectionModel) and section closers
 * (ContinueReadingSectionModel). It keeps the current sections in the owner's headerSection,
 * middleSection and footerSection fields, so later pages continue the same sections. Direction 1
 * walks the page downward; any other value walks it from its last item back.
 */
package app.homefeed;

import app.core.NetworkUtils;
import feed.ArticleItem;
import app.feeditems.ContinueReadingSectionModel;
import feed.FeedItem;
import app.feeditems.HomeFeedSectionModel;
import app.feeditems.NetworkFeedItem;
import app.feeditems.SectionBreakFeedItem;
import logging.Logger2;
import app.parsing.FeedItemParser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public final class FeedResultMapper implements Function {
    /**
     * Gives progress reporting in mode 0 and the section-tracking fields that mode 1 reads and
     * writes.
     */
    public final HomeFeedProvider owner;
    /**
     * A JsonArray in mode 0, a FeedItemParser in mode 1; apply casts it according to kind.
     */
    public final Object payload;
    /**
     * 1 keeps page order while walking; any other value walks backwards and inserts at the front.
     */
    public final int direction;
    // 0: fills missing article data into the feed json; otherwise: builds feed items with section headers
    public final int kind;

    /**
     * Mode 0: payload is the feed array that receives the fetched data.
     */
    public FeedResultMapper(HomeFeedProvider owner2, JsonArray payload2, int relType) {
        this.kind = 0;
        this.owner = owner2;
        this.payload = payload2;
        this.direction = relType;
    }

    /**
     * Mode 1: payload is the parser applied to each element.
     */
    public FeedResultMapper(HomeFeedProvider owner2, int relType, FeedItemParser payload2) {
        this.kind = 1;
        this.owner = owner2;
        this.direction = relType;
        this.payload = payload2;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                HomeFeedProvider homeFeedProvider = this.owner;
                JsonArray payload2 = (JsonArray) this.payload;
                int relType = this.direction;
                // Mode 0 expects a response object with Articles; the feed entries use lowercase
                // id, type and data keys, unlike the Id and Data used in BaseHomeFeed.
                JsonElement response = (JsonElement) obj;
                JsonElement articlesField = response.getAsJsonObject().get("Articles");
                if (articlesField.isJsonArray()) {
                    JsonArray articles = articlesField.getAsJsonArray();
                    if (articles.size() > 0) {
                        HashMap<String, JsonElement> articlesMap = new HashMap(articles.size());
                        Iterator<JsonElement> it = articles.iterator();
                        while (it.hasNext()) {
                            JsonObject articleObj = it.next().getAsJsonObject();
                            articlesMap.put(articleObj.get("Id").getAsString(), articleObj);
                        }
                        Iterator<JsonElement> it2 = payload2.iterator();
                        while (it2.hasNext()) {
                            JsonObject feedObj = it2.next().getAsJsonObject();
                            String feedItemId = feedObj.get("id").getAsString();
                            int feedItemType = feedObj.get("type").getAsInt();
                            JsonElement article = feedObj.get("data");
                            // Only type 1 entries whose data is absent or JSON null and whose id
                            // the response contains are filled.
                            if (feedItemType == 1 && ((article == null || article.isJsonNull()) && articlesMap.containsKey(feedItemId))) {
                                feedObj.add("data", articlesMap.get(feedItemId));
                            }
                        }
                    }
                }
                // Progress is reported with count 0 even when Articles was not a non-empty array.
                homeFeedProvider.notifyProgress(payload2, relType, 0);
                return payload2;
            default:
                HomeFeedProvider homeFeedProvider2 = this.owner;
                int relType2 = this.direction;
                FeedItemParser jsonToFeedItem = (FeedItemParser) this.payload;
                JsonArray items = (JsonArray) obj;
                // For direction 1 tempItems keeps page order; otherwise each element goes to the
                // front, so [a, b, c] becomes [c, b, a]. Because the walk below then also inserts
                // at the front, the result comes back in page order, with sections worked out from
                // the bottom up.
                final ArrayList tempItems = new ArrayList(items.size());
                for (JsonElement item : items) {
                    if (relType2 == 1) {
                        tempItems.add(item);
                    } else {
                        tempItems.add(0, item);
                    }
                }
                List<FeedItem> reorderedItems = new ArrayList(items.size());
                Iterator<JsonElement> it3 = tempItems.iterator();
                while (it3.hasNext()) {
                    JsonElement item2 = it3.next();
                    try {
                        JsonObject obj2 = item2.getAsJsonObject();
                        JsonElement sectionJson = obj2.get("section");
                        // A parse failure, like any other throwable for this element, is caught
                        // below and logged, and only this element is dropped.
                        FeedItem parsedItem = jsonToFeedItem.parse(obj2, false);
                        // A NetworkFeedItem is skipped while offline; every other item goes on.
                        if (!(parsedItem instanceof NetworkFeedItem) || NetworkUtils.isNetworkConnected()) {
                            HomeFeedSection section = null;
                            // An element without a section ends the current one: going down, a
                            // SectionBreakFeedItem closes a header section of type 7, 6, 4 or 0
                            // with a ContinueReadingSectionModel, and headerSection is cleared
                            // either way; going up, middleSection is cleared.
                            if (sectionJson == null || sectionJson.isJsonNull()) {
                                if (relType2 == 1) {
                                    if (parsedItem instanceof SectionBreakFeedItem && homeFeedProvider2.headerSection != null && (homeFeedProvider2.headerSection.type == 7 || homeFeedProvider2.headerSection.type == 6 || homeFeedProvider2.headerSection.type == 4 || homeFeedProvider2.headerSection.type == 0)) {
                                        reorderedItems.add(new ContinueReadingSectionModel(homeFeedProvider2.headerSection));
                                    }
                                    homeFeedProvider2.headerSection = null;
                                } else {
                                    homeFeedProvider2.middleSection = null;
                                }
                            } else {
                                HomeFeedSection newSection = new HomeFeedSection(sectionJson.getAsJsonObject());
                                if (parsedItem instanceof ArticleItem) {
                                    ((ArticleItem) parsedItem).article.setHomeSection(newSection);
                                }
                                if (relType2 == 1) {
                                    // Going down, a header is due only when the section differs
                                    // from the last one seen; footerSection keeps the first
                                    // section seen this way, and the section being left gets a
                                    // closer if its type is 7, 6, 4 or 0. Example: A(s1), B(s1),
                                    // C(s2) with s1 visible and of type 7 gives header s1, A, B,
                                    // closer s1, header s2 if visible, C.
                                    if (!newSection.equals(homeFeedProvider2.headerSection)) {
                                        if (homeFeedProvider2.footerSection == null) {
                                            homeFeedProvider2.footerSection = newSection;
                                        }
                                        HomeFeedSection previousSection = homeFeedProvider2.headerSection;
                                        if (previousSection != null && (previousSection.type == 7 || previousSection.type == 6 || previousSection.type == 4 || previousSection.type == 0)) {
                                            reorderedItems.add(new ContinueReadingSectionModel(previousSection));
                                        }
                                        section = newSection;
                                    }
                                    homeFeedProvider2.headerSection = newSection;
                                    // Seeded with the first section seen downward, so a later
                                    // upward walk compares against it.
                                    if (homeFeedProvider2.middleSection == null) {
                                        homeFeedProvider2.middleSection = newSection;
                                    }
                                } else if (!newSection.equals(homeFeedProvider2.middleSection)) {
                                    if (homeFeedProvider2.middleSection != null) {
                                        section = homeFeedProvider2.middleSection;
                                    }
                                    homeFeedProvider2.middleSection = newSection;
                                }
                            }
                            if (relType2 == 1) {
                                // Only a visible section gets a header, placed just before the
                                // item.
                                if (!(section == null || !section.isVisible())) {
                                    reorderedItems.add(new HomeFeedSectionModel(section));
                                }
                                reorderedItems.add(parsedItem);
                            } else {
                                if (!(section == null || !section.isVisible())) {
                                    // Going up, the header goes to the front unless it belongs to
                                    // footerSection, which the downward walk already gave a
                                    // header; a closer for the new middleSection of type 7, 6, 4
                                    // or 0 goes in front of it, and then the item.
                                    if (!section.equals(homeFeedProvider2.footerSection)) {
                                        reorderedItems.add(0, new HomeFeedSectionModel(section));
                                    }
                                    if (homeFeedProvider2.middleSection != null && (homeFeedProvider2.middleSection.type == 7 || homeFeedProvider2.middleSection.type == 6 || homeFeedProvider2.middleSection.type == 4 || homeFeedProvider2.middleSection.type == 0)) {
                                        reorderedItems.add(0, new ContinueReadingSectionModel(homeFeedProvider2.middleSection));
                                    }
                                }
                                reorderedItems.add(0, parsedItem);
                            }
                        } else {
                            continue;
                        }
                    } catch (Throwable error) {
                        Logger2.error("HomeFeed", error);
                    }
                }
                return reorderedItems;
        }
    }
}
