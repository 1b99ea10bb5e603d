/*
 * Bridges the view model's article-search LiveData to the feed's Observable paging. The
 * constructor registers liveObserver on the view model's articles result for the lifecycle owner.
 * loadFromNetwork opens a fresh PublishSubject in emitter and asks the view model for more
 * articles. When a Success arrives, the observer pushes the slice past startOffset into that
 * subject and completes it; an empty slice sets endReached instead. getStories and getItems2 read
 * whatever result the LiveData currently holds, and onReset detaches the observer.
 */
package app.publications.hub;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.core.Resource;
import feed.ArticleItem;
import feed.FeedItem;
import app.homefeed.BaseHomeFeed;
import app.hub.HomeViewContract;
import app.reading2.Article;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.core.Observable;

public final class ArticleSearchPager extends BaseHomeFeed {
    /**
     * Set to true by liveObserver once a Success carries no items beyond its start offset; nothing
     * shown here sets it back to false.
     */
    public boolean endReached;
    /**
     * Subject for the page being loaded, replaced on each loadFromNetwork call; while it is null
     * the observer drops results.
     */
    public PublishSubject<List<FeedItem>> emitter;
    public final Observer<Resource<ArticlesSearchResult>> liveObserver;
    /**
     * Held weakly so the pager does not keep the view model alive; every use checks get() for null
     * and then does nothing or returns an empty result.
     */
    public final WeakReference<HomeViewContract> viewModelRef;

    public static final class ArticleItemFilter extends Lambda implements Function1 {
        public ArticleItemFilter() {
            super(1);
        }

        @Override
        public Object invoke(Object it) {
            return it instanceof ArticleItem;
        }

        public static final ArticleItemFilter instance = new ArticleItemFilter();
    }

    public static final class ArticleItemMapper extends Lambda implements Function1 {
        public static final ArticleItemMapper instance = new ArticleItemMapper();

        public ArticleItemMapper() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            // The cast holds only because getStories runs this after ArticleItemFilter; any other
            // element type would throw ClassCastException.
            ArticleItem it = (ArticleItem) o;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
            return it.article;
        }
    }

    @Override
    public String getFeedName() {
        return "search_article_list";
    }

    @Override
    public void resetState() {
    }

    /**
     * Removes the observer registered in the constructor; if the view model is already gone there
     * is nothing to detach.
     */
    @Override
    public void onReset() {
        LiveData searchResults;
        HomeViewContract vm = this.viewModelRef.get();

        if (vm != null) {
            searchResults = vm.getArticlesResult();
        } else {
            searchResults = null;
        }
        if (searchResults != null) {
            searchResults.removeObserver(this.liveObserver);
        }
    }

    @Override
    public Observable<List<FeedItem>> loadFromNetwork() {
        // A new subject is needed per call because the observer completes the previous one, and a
        // completed PublishSubject ignores further onNext calls. It is stored before
        // loadMoreArticles runs, so the observer has a target as soon as the next result arrives.
        PublishSubject subject = this.emitter = PublishSubject.create();

        HomeViewContract vm = this.viewModelRef.get();
        if (vm != null) {
            vm.loadMoreArticles();
        }

        return subject;
    }

    /**
     * Keeps ArticleItem entries and maps each to its article, e.g. [ArticleItem a, other item,
     * ArticleItem b] gives [a.article, b.article]; with no current result it returns a new empty
     * list.
     */
    @Override
    public List<Article> getStories() {
        List<FeedItem> items = this.currentItems();
        return items != null
                ? kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.map(kotlin.sequences.SequencesKt.filter(kotlin.collections.CollectionsKt.asSequence(items), ArticleItemFilter.instance), ArticleItemMapper.instance))
                : new ArrayList<>();
    }

    @Override
    public List<FeedItem> getItems2() {
        List<FeedItem> items = this.currentItems();
        return items == null ? new ArrayList<>() : items;
    }

    @Override
    public boolean hasMore() {
        return this.endReached;
    }

    /**
     * Walks view model, LiveData, Resource and result data, returning null as soon as any link is
     * missing, including a Resource with no data.
     */
    public final List<FeedItem> currentItems() {
        LiveData liveData;
        ArticlesSearchResult data = null;
        HomeViewContract vm = this.viewModelRef.get();

        Resource res;
        if (vm != null) {
            liveData = vm.getArticlesResult();
        } else {
            liveData = null;
        }
        if (liveData != null) {
            res = (Resource)liveData.getValue();
        } else {
            res = null;
        }
        if (res != null) {
            data = (ArticlesSearchResult)res.getData();
        }
        if (data != null) {
            return (List)data.getItems();
        }
        return null;
    }

    public ArticleSearchPager(final Service service, WeakReference<LifecycleOwner> lifecycleOwner, WeakReference<HomeViewContract> viewModel) {
        super(service);
        LiveData searchResults;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "vm");

        this.viewModelRef = viewModel;
        // Only Resource.Success is handled; other Resource states leave emitter and endReached as
        // they are.
        liveObserver = new Observer() {
            @Override
            public void onChanged(Object o) {
                List items;
                List itemsVisible;
                Resource res = (Resource) o;
                if (res instanceof Resource.Success) {
                    Resource.Success success = (Resource.Success) res;
                    items = ((ArticlesSearchResult)success.value).getItems();
                    if (items == null) {
                        items = new ArrayList();
                    }

                    // startOffset must lie between 0 and the list size, as subList requires.
                    // Example: 25 items with startOffset 20 yield items 20 to 24; startOffset 25
                    // yields an empty slice and sets endReached.
                    itemsVisible = items.subList(((ArticlesSearchResult)success.value).getStartOffset(), items.size());

                    if (itemsVisible.isEmpty()) {
                       ArticleSearchPager.this.endReached = true;
                    }
                    else {
                        // The slice is emitted and the subject completed at once, so each subject
                        // delivers a single page.
                        PublishSubject propemitter = ArticleSearchPager.this.emitter;
                        if (propemitter != null) {
                            propemitter.onNext(itemsVisible);
                        }
                        propemitter = ArticleSearchPager.this.emitter;
                        if (propemitter != null) {
                            propemitter.onComplete();
                        }
                    }
                }
            }
        };

        // Without a live owner nothing is observed, so later results never reach emitter.
        LifecycleOwner owner = lifecycleOwner.get();
        if (owner != null) {
            HomeViewContract vm = viewModel.get();
            if (vm != null) {
                searchResults = vm.getArticlesResult();
            } else {
                searchResults = null;
            }
            if (searchResults != null) {
                searchResults.observe(owner, this.liveObserver);
            }
        }
    }
}
