package bookmarks;

import com.evsanor.pressreader.android.core.Service;

import app.reading2.Article;
import collections.CollectionsApi;
import io.reactivex.rxjava3.core.Completable;
import kotlin.jvm.functions.Function0;
import popupactions.SavedArticleConsumer;

/**
 * Saves an article to the reader's default collection on the service, where the service keeps
 * collections.
 */
public final class ArticleSaver {

    private ArticleSaver() {
    }

    /** Whether the service keeps the reader's collections. */
    public static boolean isSupported(Service service) {
        return CollectionsApi.isAvailable(service);
    }

    /** As isSupported, under the name the home screen's article tools use. */
    public static boolean isAvailable(Service service) {
        return isSupported(service);
    }

    /** As save, under the name the home screen's article tools use. */
    public static Completable download(Service service, Article article, Function0<?> onSaved) {
        return save(service, article, onSaved);
    }

    /**
     * Saves the article; once the service answers, the article takes the collections it lists and
     * onSaved runs.
     */
    public static Completable save(Service service, Article article, Function0<?> onSaved) {
        return CollectionsApi.addArticle(service, article, new SavedArticleConsumer(article))
                .doOnSuccess(response -> onSaved.invoke())
                .ignoreElement();
    }
}
