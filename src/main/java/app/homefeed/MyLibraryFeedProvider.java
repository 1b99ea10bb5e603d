/*
 * Builds a feed for one library item's article set. loadFromNetwork obtains the articles either
 * through batched translation requests, when a language is set, or from the layout itself. It then
 * groups them into section headers and article rows. loaded is set once a list is produced and
 * cleared by resetState, and hasMore returns it. getIssueLayout and getLoadedArticles expose the
 * layout and the articles of the items already loaded.
 */
package app.homefeed;

import android.text.TextUtils;

import app.catalog.ArticlesApi;
import app.di2.MainComponent;
import app.di2.ServiceLocator;
import feed.ArticleItem;
import feed.FeedItem;
import app.feeditems.TitledSectionModel;
import articlepreview.ArticlePreviewLayoutManager;
import app.reading2.Article;
import app.reading2.ArticleSet;
import app.reading2.Page;
import app.rx.RetryWithDelay;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.single.SingleZipIterable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;

public final class MyLibraryFeedProvider extends BaseHomeFeed {
    public boolean loaded;
    public final LibraryItem libraryItem;
    public final ArticleSet layout;
    /**
     * Used to look up a main image for articles that arrive without one.
     */
    public ArticlePreviewLayoutManager mLayoutManager;

    public MyLibraryFeedProvider(Service service, LibraryItem libraryItem) {
        super(service);
        this.libraryItem = libraryItem;
        ArticleSet articleSet = libraryItem.articleSet;
        this.layout = articleSet;
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        this.mLayoutManager = serviceLocator.rootComponent.layoutManagerProvider.get();
    }

    @Override
    public Observable<List<FeedItem>> loadFromNetwork() {
        Single observable;
        if (this.language != null) {
            ArrayList arrayList = new ArrayList<>();
            // One request per block of 40 starting indices. For example, 95 articles give requests
            // at 0, 40 and 80, each with the ids that getIdsAt returns for that start.
            for (int n = 0; n < this.layout.getArticles().size(); n += 40) {
                HashSet<String> ids = new HashSet<>();
                ids.addAll(this.layout.getIdsAt(n));
                ServiceLocator serviceLocator = ServiceLocator.getInstance();
                Service service = serviceLocator.getServiceManager().findService(this.layout.getIssue().getServiceName());
                String language = this.language;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("language", language);
                // Each batch asks for the text in the chosen language from the service named by
                // the layout's issue, and is retried through RetryWithDelay.
                arrayList.add(ArticlesApi.getArticleItems(service, ids, "text", hashMap).retryWhen(new RetryWithDelay(3, 2000)));
            }
            ArticleListMapper articleListMapper = new ArticleListMapper<>(this);
            // The zip waits for every batch and passes their results together to
            // ArticleListMapper, so one batch failing after its retries fails the whole load.
            observable = new SingleZipIterable<>(arrayList, articleListMapper);
        } else {
            MyLibraryCallable myLibraryCallable = new MyLibraryCallable<>(this);
            observable = new SingleFromCallable<>(myLibraryCallable);
        }
        return observable.flatMapObservable(new Function() {

            @Override
            public Object apply(Object o) {
                List list = (List) o;
                // Set before the list is built, so hasMore is true as soon as any result arrives,
                // even an empty one.
                MyLibraryFeedProvider.this.loaded = true;
                LinkedList linkedList = new LinkedList<>();
                HashSet hashSet = new HashSet<>();
                String section = null;
                for (Article article : (List<Article>) list) {
                    Page page = article.page;
                    // A header is added each time the section title differs from the previous
                    // article's. Because section starts as null, a first article with a null title
                    // gets no header, and a section that comes back later gets a second header.
                    if (!TextUtils.equals(section, page.sectionTitle)) {
                        section = page.sectionTitle;
                        int index = page.index;
                        linkedList.add(new TitledSectionModel(index, section));
                        // Titles are deduplicated only within a run of one section. Example:
                        // titles x, x, y in section A, then x in B, yield header A, x, y, header
                        // B, x.
                        hashSet.clear();
                    }
                    String title = article.getPrimaryTitle();
                    if (!hashSet.contains(title)) {
                        // The found image is stored on the article itself, so it stays set for
                        // later reads.
                        if (article.mainImage == null) {
                            ArticlePreviewLayoutManager layoutManager = MyLibraryFeedProvider.this.mLayoutManager;
                            article.mainImage = layoutManager.findImage(article);
                        }
                        ArticleItem.ArticleDisplayOptions options = new ArticleItem.ArticleDisplayOptions(true, true, true, true, false, false, 48);
                        linkedList.add(new ArticleItem(article, options));
                        hashSet.add(title);
                    }
                }
                return new ObservableJust<>(linkedList);
            }
        });
    }

    @Override
    public boolean hasMore() {
        return this.loaded;
    }

    @Override
    public Observable<List<FeedItem>> resolveMissingArticles(List<FeedItem> data) {
        // The library articles already carry their data, so the items are passed through
        // unchanged.
        return new ObservableJust<>(data);
    }

    @Override
    public void resetState() {
        this.loaded = false;
    }

    /** The issue's article layout (layout), under the name the text view reads it by. */
    public ArticleSet getIssueLayout() {
        return layout;
    }

    /** The articles of the feed's loaded items, in feed order. */
    public List<Article> getLoadedArticles() {
        // Non-article items such as section headers are skipped.
        List<Article> articles = new ArrayList<>();
        for (FeedItem item : items) {
            if (item instanceof ArticleItem) {
                articles.add(((ArticleItem) item).article);
            }
        }
        return articles;
    }

    @Override
    public String getFeedName() {
        return "";
    }
}
