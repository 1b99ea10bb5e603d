/*
 * Shows one article in an AlertDialog when an action event arrives. It builds a SimpleArticleView,
 * fills it from the stored article and the newspaper's service, binds it, and passes it the event
 * before showing the dialog. The dialog is created before any binding so that the view's
 * ArticleDetailsListener can be given it.
 */
package app.handlers;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import actions.ActionEvents;
import app.bookmark.edit.ArticleDialogHost;
import app.reading2.Article;
import app.reading2.ArticleImage;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.IssueClickListener;
import com.evsanor.pressreader.android.reading.nativeflow.SimpleArticleView;
import com.thanthi.dtnext.dtnextapplication.R;

import theme.ThemeWrapper;

public final  class ArticleDialogOpener implements ArticleDialogHost.ArticleDialogCallback
{
    public final   NewspaperView view;
    public final   Article       article;


    @Override
    public final void showDialog(final ActionEvents.ActionEvent actionEvent)
    {
        // The container's context is wrapped in a fixed light theme resource, so the view inflates
        // against that style rather than the container's own theme.
        SimpleArticleView articleView = new SimpleArticleView(new ThemeWrapper(view.articleContainer.getContext(), R.style.Theme_Pressreader_Light), null, view);
        articleView.setPdfController(view.pdfController);
        AlertDialog.Builder builder = new AlertDialog.Builder(view);
        builder.setView(articleView);
        final AlertDialog dialog = builder.create();
        articleView.setListener(new ArticleDetailsListener(view, articleView, dialog));

        // The service is found from the open newspaper item's service name and then handed to the
        // article view.
        Service service = view.serviceManager.getService(view.newspaperItem.getServiceName());

        // The maximum width is read before the article fields are set and is later passed to
        // bindImages.
        int imageMaxWidth = articleView.getImageMaxWidth();
        articleView.article = article;
        articleView.sourceArticle = article;
        articleView.service = service;
        // The images are collected first so that the selected image can be removed from this list
        // below.
        articleView.images = article.collectImages();
        // Image choice: start from mainImage, and use the largest image instead whenever there is
        // no main image; the result may still be null.
        ArticleImage image = articleView.article.mainImage;
        if (image == null)
        {
            image = articleView.article.findLargestImage();
        }
        if (image != null)
        {
            // The chosen image is taken out of the remaining images so the view does not list it
            // alongside the others.
            articleView.selectedImage = image;
            articleView.images.remove(image);
        }
        articleView.selectedImage = image;
        articleView.bindImages(imageMaxWidth);
        // For an article that belongs to an issue, the plain header is hidden and replaced by an
        // issue bar. The bar shows the issue's title, subtitle and thumbnail, and a click on it
        // goes to IssueClickListener.
        if (article.issue != null)
        {
            articleView.headerView.setVisibility(View.GONE);
            articleView.issueBar.setVisibility(View.VISIBLE);
            articleView.issueBar.setOnClickListener(new IssueClickListener(articleView, article));
            articleView.issueTitle.setText(article.issue.getTitle());
            articleView.issueSubtitle.setText(article.issue.getSubtitle());
            articleView.issueThumbnail.load(article.issue.getTitle(), article.issue.getThumbnailUrl());
        }
        // The toolbar is set to black text on a white background to match the light theme, and
        // setupToolbar(true) comes after.
        articleView.toolbar.setTitleTextColor(Color.BLACK);
        articleView.toolbar.setSubtitleTextColor(Color.BLACK);
        articleView.toolbar.setBackgroundResource(R.color.white);
        articleView.setupToolbar(true);
        // The header and body are bound only after every field is set. The event is handled last,
        // so it acts on a fully bound view just before the dialog appears.
        articleView.bindHeader();
        articleView.bindBody();
        articleView.handleEvent(actionEvent);
        dialog.show();
    }



    /**
     * Stores the host view and the article, which are both used each time showDialog runs.
     */
    public ArticleDialogOpener(NewspaperView view, Article article)
    {
        this.view = view;
        this.article = article;
    }
}
