/*
 * Turns an article into a stream of TrackerSession values for analytics. Badges on the article
 * take priority. Each badge goes through ResultMapper kind 0, which loads a tracker profile from
 * the shared AnalyticProfileCache. Without badges, the article's publication is used to load issue
 * data instead. With neither, the stream completes empty.
 */
package app.analytics;

import android.content.Context;

import app.reading2.Article;
import app.reading2.Issue;

import io.reactivex.rxjava3.internal.operators.observable.ObservableEmpty;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromIterable;

import io.reactivex.rxjava3.core.Observable;

public final class CatalogLoader {
    /**
     * One cache is created per loader and shared by every mapper this loader builds.
     */
    public AnalyticProfileCache repository;

    public CatalogLoader(Context context) {
        repository = new AnalyticProfileCache(context);
    }

    public final Observable<TrackerSession> loadCatalog(Article article) {
        if (article.badges != null) {
            final AnalyticProfileCache repository = this.repository;

            return new ObservableFromIterable<>(article.badges).flatMap(new ResultMapper(repository));
        }

        // A missing publication or a null publication id ends the stream at once, with no items
        // and no error.
        if (article.publication == null || article.publication.getPublicationId() == null) {
            return (Observable<TrackerSession>) (Observable) ObservableEmpty.INSTANCE;
        }

        return loadIssue(article.publication);
    }

    public Observable<TrackerSession> loadIssue(Issue publication) {
        final AnalyticProfileCache repository = this.repository;

        // The issue lookup is turned into an Observable so it can be flattened. The list is then
        // split into items, and each item is mapped through ResponseMapper.
        return repository.loadIssues(publication)
                .toObservable()
                .flatMap(ItemMapper.LIST_TO_ITEMS)
                .flatMap(new ResponseMapper(repository));
    }
}
