/*
 * Feed over an ArticleSet. loadFromNetwork gets the articles either from translated batch requests
 * that ArticleListFlattener flattens, or from layout.load() via PlainFeedCallable. It then emits a
 * section header at each change of section title and one row per distinct title within each
 * section. loaded is set when that list is built and cleared by resetState, and it is what hasMore
 * returns.
 */
package app.homefeed;

import android.text.TextUtils;

import app.catalog.ArticlesApi;
import app.di2.ServiceLocator;
import feed.ArticleItem;
import feed.FeedItem;
import app.feeditems.TitledSectionModel;
import app.reading2.Article;
import app.reading2.ArticleSet;
import app.reading2.Page;
import app.rx.RetryWithDelay;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.single.SingleZipIterable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;

public class PlainFeedProvider extends BaseHomeFeed {
    public final ArticleSet layout;
    /** The same layout, under the name the article screen reads it by. */
    public final ArticleSet issueLayout;
    public boolean loaded;

    public PlainFeedProvider(Service service, ArticleSet layout) {
        super(service);
        this.layout = layout;
        this.issueLayout = layout;
    }

    @Override
    public Observable<List<FeedItem>> loadFromNetwork() {
        Single b;
        if (language != null) {
            List tempTranslationRequests = new ArrayList<>();

            // Starting indices step by 40, so 100 articles give batches at 0, 40 and 80.
            for (int i = 0; i < layout.getArticles().size(); i += 40) {
                HashSet<String> ids = new HashSet<>();
                ids.addAll(layout.getIdsAt(i));

                Service service = ServiceLocator.getInstance().getServiceManager().findService(layout.getIssue().getServiceName());
                String textType = "text";

                HashMap<String, String> extraParams = new HashMap<>();
                extraParams.put("language", language);

                // Each request carries the language as an extra parameter and goes to the service
                // named by the layout's issue.
                tempTranslationRequests.add(ArticlesApi.getArticleItems(service, ids, textType, extraParams)
                        .retryWhen(new RetryWithDelay(3, 2000)));
            }
            // Every batch must succeed; their responses arrive together, in request order, at
            // ArticleListFlattener.
            b = new SingleZipIterable<>(tempTranslationRequests,
                    new ArticleListFlattener(this));
        } else {
            b = new SingleFromCallable<>(new PlainFeedCallable(this));
        }
        return b.flatMapObservable(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                // Set before building, so even an empty article list counts as loaded.
                loaded = true;
                List<Article> articles = (List<Article>) o;
                List<FeedItem> result = new LinkedList<FeedItem>();
                String section = null;
                Set<String> visited = new HashSet<>();

                for (Article a : articles) {
                    Page page = a.page;

                    // TextUtils.equals treats two nulls as equal, so articles without a section
                    // title that come before any titled one get no header.
                    if (!TextUtils.equals(section, page.sectionTitle)) {
                        section = page.sectionTitle;
                        result.add(new TitledSectionModel(page.index, section));
                        visited.clear();
                    }

                    String title = a.getPrimaryTitle();
                    // visited is emptied at each new section, so a title may repeat across
                    // sections, but only its first article within a section is shown.
                    if (visited.contains(title)) {
                        continue;
                    }

                    // Uses the default display options, unlike the library feed.
                    result.add(new ArticleItem(a));
                    visited.add(title);
                }

                return new ObservableJust<>(result);
            }});
    }

    @Override
    public boolean hasMore() {
        return loaded;
    }

    @Override
    public Observable<List<FeedItem>> resolveMissingArticles(List<FeedItem> items) {
        // A null list throws NullPointerException with the message "item is null" here, at call
        // time, instead of reaching subscribers.
        Objects.requireNonNull(items, "item is null");
        return new ObservableJust<>(items);
    }

    @Override
    public void resetState() {
        loaded = false;
    }

    @Override
    public String getFeedName() {
        return "";
    }
}
