/*
 * A presenter for a single article: it wraps the article in an ArticleGridCell whose image base
 * URL comes from the current PelriDorConfig. Its refresh starts the base class's image load for
 * that cell. Page, section and item queries return zero or null, and the lifecycle hooks do
 * nothing.
 */
package app.articles;

import app.actions.ActionKind;
import app.actions.ArticleAction;
import app.cells.ArticleGridCell;
import feed.ArticleItem;
import app.di2.ServiceLocator;
import app.reading2.Article;
import app.pelridor.PelriDorConfig;

import deviceid.UserSettings;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class ArticlePresenter extends BaseArticlePresenter {

    /**
     * This is the only cell this presenter serves: refresh passes it to loadArticle, and
     * getLanguage reads its article.
     */
    public final ArticleGridCell cell;

    /**
     * If no PelriDorConfig is current, the cell is built with a null image base URL.
     */
    public ArticlePresenter(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        // This stays null unless a config value is present, as the constructor's doc notes.
        String str = null;
        BehaviorSubject<PelriDorConfig> config = PelriDorConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(config, "PelriDorConfig.getInstance()");
        PelriDorConfig pelriDorConfig = config.getValue();
        if (pelriDorConfig != null) {
            str = pelriDorConfig.imageBaseUrl;
        }
        this.cell = new ArticleGridCell(str, article);
        // Pushing a memberless listener gives the listeners subject a current value from
        // construction on.
        listeners.onNext(new EmptyArticleListener());
    }

    @Override
    public int getPageCount() {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return 0;
    }

    @Override
    public String getLanguage() {
        // Uses the article's language when present, otherwise "en".
        Article article = cell.article;
        String lang;
        if (article != null) {
            lang = article.language;
            if (lang != null) {
                return lang;
            }
        }
        Locale locale = Locale.ENGLISH;
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.ENGLISH");
        lang = locale.getLanguage();
        Intrinsics.checkNotNullExpressionValue(lang, "Locale.ENGLISH.language");
        return lang;
    }

    @Override
    public List<ArticleGridCell> getPageItems(int pageIndex) {
        // Returns null rather than an empty list, so callers must check for null.
        return null;
    }

    @Override
    public List<ArticleItem> getItems() {
        // Also returns null, not an empty list.
        return null;
    }

    @Override
    public void select(int pageIndex) {
    }

    @Override
    public boolean isSubscribed() {
        // Subscription state is read from the global user settings on every call and never cached
        // here.
        ServiceLocator instance = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
        UserSettings settings = instance.getUserSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "ServiceLocator.getInstance().userSettings");
        return settings.isSubscribed();
    }

    @Override
    public void refresh() {
        // Each refresh builds a new DEFAULT action; loadArticle both starts the image load and
        // publishes this action to actionSubject observers.
        ArticleAction articleAction = new ArticleAction(this.cell, ActionKind.DEFAULT);
        loadArticle(articleAction);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
