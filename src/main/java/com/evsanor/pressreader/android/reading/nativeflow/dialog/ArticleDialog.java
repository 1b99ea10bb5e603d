package com.evsanor.pressreader.android.reading.nativeflow.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;

import app.di2.ServiceLocator;
import app.navigation2.ActivityRegistry;
import app.reading2.Article;

/**
 * An article read in a dialog over the screen it was picked on: its details view, bound to the
 * article in the service of the article's issue (the default service when the issue has none), as
 * ArticleDialogOpener shows an article over the pages.
 */
public class ArticleDialog extends AlertDialog {

    public ArticleDialog(Context context, Article article) {
        super(context);
        ArticleDetailsView articleView = new ArticleDetailsView(context, null, null, null,
                (LifecycleOwner) ActivityRegistry.findActivity(context));
        String serviceName = article.publication != null && article.publication.getLibraryItem() != null
                ? article.publication.getLibraryItem().getServiceName() : null;
        articleView.setArticle(article, ServiceLocator.getInstance().getReviewProvider().findByNameOrDefault(serviceName),
                null, article.mainImage, PreviewMode.TopNews, null);
        setView(articleView);
    }
}
