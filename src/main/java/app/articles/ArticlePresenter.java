package app.articles;

import app.actions.ActionKind;
import app.actions.ArticleAction;
import app.cells.ArticleGridCell;
import app.cells.ArticleItem;
import app.di2.ServiceLocator;
import app.reading2.Article;
import app.pelridor.PelriDorConfig;

import deviceid.UserSettings;

import e7.p_2;

import java.util.List;
import java.util.Locale;

/**
 * Presenter for one stand-alone article. It has no pages, sections or item lists, and its
 * lifecycle callbacks do nothing.
 */
public final class ArticlePresenter extends BaseArticlePresenter {

    public final ArticleGridCell cell;

    /**
     * If no PelriDorConfig is current, the cell is built with a null image base URL.
     */
    public ArticlePresenter(Article article) {
        p_2.e(article, "article");
        String str = null;
        sm.a_2<PelriDorConfig> config = PelriDorConfig.getInstance();
        p_2.d(config, "PelriDorConfig.getInstance()");
        PelriDorConfig pelriDorConfig = config.r();
        if (pelriDorConfig != null) {
            str = pelriDorConfig.imageBaseUrl;
        }
        this.cell = new ArticleGridCell(str, article);
        // Registers a listener with no behaviour of its own.
        listeners.b(new EmptyArticleListener());
    }

    @Override
    public int getPageCount() {
        // Always zero. getPageItems and getItems return null, so callers must handle null lists.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return 0;
    }

    @Override
    public String getLanguage() {
        // Uses article.subtitle as the language when present, otherwise "en".
        Article article = cell.article;
        String lang;
        if (article != null) {
            lang = article.subtitle;
            if (lang != null) {
                return lang;
            }
        }
        Locale locale = Locale.ENGLISH;
        p_2.d(locale, "Locale.ENGLISH");
        lang = locale.getLanguage();
        p_2.d(lang, "Locale.ENGLISH.language");
        return lang;
    }

    @Override
    public List<ArticleGridCell> getPageItems(int pageIndex) {
        return null;
    }

    @Override
    public List<ArticleItem> getItems() {
        return null;
    }

    @Override
    public void select(int pageIndex) {
    }

    @Override
    public boolean isSubscribed() {
        ServiceLocator instance = ServiceLocator.getInstance();
        p_2.d(instance, "ServiceLocator.getInstance()");
        UserSettings settings = instance.getUserSettings();
        p_2.d(settings, "ServiceLocator.getInstance().userSettings");
        return settings.isSubscribed();
    }

    @Override
    public void refresh() {
        // A refresh reloads the cell image with a DEFAULT action.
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
