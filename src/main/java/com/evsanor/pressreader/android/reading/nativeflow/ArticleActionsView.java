package com.evsanor.pressreader.android.reading.nativeflow;

import android.view.View;

import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;

import app.ads.adapter.DispatchHolder;
import app.reading2.Article;
import opinion.Opinion;

/**
 * The actions of an open article (its menu, sharing, opinions, links); what they ask for goes to
 * the screen's Callback.
 */
public final class ArticleActionsView {

    public interface Callback {
        /** The feed the article was opened from, or the article itself when there is none. */
        Object getArticleData();

        void onOpinionSelected(Opinion opinion);

        void onDispatchSelected(DispatchHolder dispatchHolder);

        void shareArticle(Article article);

        void onDispatchShown(DispatchHolder dispatchHolder);

        void onReloadRequested(String source, int position);

        PreviewMode getMode();

        void onArticleShown(Article article);

        /** The article's menu: the translations, and the original while a translation shows. */
        void showArticleMenu(Article article, View view);
    }
}
