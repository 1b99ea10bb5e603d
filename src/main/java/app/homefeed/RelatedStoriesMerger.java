/*
 * Attaches related stories to the article rows of a cached home feed. The relatedStories JSON is
 * parsed into articles keyed by their Id, and each feed article gains those its section refs point
 * to. The list passed in is changed in place and returned.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import feed.ArticleItem;
import feed.FeedItem;
import parsing.ArticleParser;
import app.reading2.Article;
import app.reading2.IssueSummary;

import java.util.HashMap;
import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public class RelatedStoriesMerger implements Function {
    public final JsonArray relatedStories;

    public RelatedStoriesMerger(HomeFeedProvider homeFeedProvider, JsonArray relatedStories) {
        this.relatedStories = relatedStories;
    }

    @Override
    public Object apply(Object object) throws Exception {
        List list = (List) object;
        // With no related stories, the list is returned as it is, display options included.
        if (this.relatedStories.size() > 0) {
            HashMap map = new HashMap<>(this.relatedStories.size());
            for (JsonElement jsonElement : this.relatedStories) {
                try {
                    // An entry that fails to parse is printed and skipped, so refs to it find
                    // nothing.
                    map.put(jsonElement.getAsJsonObject().get("Id").getAsString(), ArticleParser.parse(jsonElement.getAsJsonObject()));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            for (FeedItem e : (List<FeedItem>) list) {
                if (e instanceof ArticleItem) {
                    ArticleItem articleItem = (ArticleItem) e;
                    Article article = articleItem.article;
                    // Only articles whose relatedArticles list exists are extended. The lookup
                    // walks sectionRefs, and each match is tagged with the ref's section before it
                    // is added.
                    if (article.relatedArticles != null) {
                        for (IssueSummary summary : article.sectionRefs) {
                            if (map.containsKey(summary.id)) {
                                Article related = (Article) map.get(summary.id);
                                if (related != null) {
                                    related.setHomeSection(summary.section);
                                    articleItem.article.relatedArticles.add(related);
                                }
                            }
                        }
                    }
                    // Every article row gets these options once any related stories exist, whether
                    // or not anything matched.
                    articleItem.options = new ArticleItem.ArticleDisplayOptions(false, false, false, false, true, true);
                }
            }
        }
        return list;
    }
}
