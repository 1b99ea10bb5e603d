/*
 * Keeps the article draft behind a post view: updateDocument creates any missing article or
 * content and then sets the title and paragraph list, and ResultConsumer can swap in an article
 * that a request returns.
 */
package ui.dialog;

import java.util.List;

import app.article2.Article.ArticleBlock;
import app.article2.Article.ArticleContent;
import app.article2.Article.ArticleTitle;
import app.article2.BlankArticle;
import app.di2.MainComponent;
import app.di2.ServiceLocator;
import mi.PostPublisher;

import webview.compat.TypedWrapper;

public class DocumentPresenter extends TypedWrapper implements PostPresenterContract {
    /**
     * Null until updateDocument or a successful request result assigns it.
     */
    public BlankArticle document;
    public PostPublisher repository =
            ServiceLocator.getInstance().rootComponent.postStoreProvider.get();
    public PostView view;
    /** The editor's requests; they end with the presenter. */
    public final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

    public DocumentPresenter(PostView view) {
        super(12, null);
        this.view = view;
    }

    /**
     * Replaces rather than merges, so the earlier paragraphs are dropped.
     */
    public final void updateDocument(ArticleTitle title, List<ArticleBlock> paragraphs) {
        if (document == null) {
            document = new BlankArticle();
        }
        if (document.getContent() == null) {
            document.setContent(new ArticleContent());
        }
        document.getContent().setTitle(title);
        document.getContent().setParagraphs(paragraphs);
    }
}
