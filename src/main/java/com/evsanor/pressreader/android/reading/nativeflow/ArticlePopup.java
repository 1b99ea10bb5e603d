package com.evsanor.pressreader.android.reading.nativeflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;

import actions.ArticleActionListener;
import app.articleview.ActivityResultHandler;
import app.reading2.Article;
import app.reading2.Issue;
import app.articleview.BaseController;
import collections.CollectionSelection;
import contextmenu.MenuOptions;

/**
 * The article popup of the reading flow: the article context popup that also shows the page menu
 * and the comment box, and takes the results of the screens it opens.
 */
public class ArticlePopup extends ArticleContextPopup implements ActivityResultHandler {

    /** The themed context the popup's views are built in. */
    public final Context context;

    public ArticlePopup(Context context, PreviewMode previewMode, Issue issue, Service service, MenuOptions options) {
        super(context, previewMode, issue, service, options);
        this.context = themedContext;
    }

    /**
     * Shows the menu of the article's page; the chosen action goes to the listener. The menu
     * offers listening and sharing, never the settings.
     */
    public void showPageMenu(Article article, ArticleActionListener listener, CollectionSelection selection) {
        setActionListener(listener);
        showMenu(article, selection, true, false, true, 0, 0, NONE, true);
    }

    /** Shows the article's comments with the comment box opened, holding text when given. */
    public void showAddComment(Article article, String text) {
        showComments(article, null);
        if (getContentView() instanceof BaseCommentsThreadView) {
            BaseCommentsThreadView view = (BaseCommentsThreadView) getContentView();
            if (text != null) {
                view.replyPanel.commentText.setText(text);
            }
            view.replyPanel.commentText.requestFocus();
        }
    }

    /** A result without data counts as cancelled. */
    @Override
    public boolean handleActivityResult(BaseController controller, int requestCode, Intent data) {
        onActivityResult(requestCode, data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        return true;
    }
}
