package contextmenu;

import android.content.Intent;
import android.view.View;

import actions.ArticleActionListener;
import app.reading2.Article;
import collections.CollectionSelection;

/**
 * A context menu shown over reading content: for an article, for a page, or for the comments of
 * an article. The menu reports what the reader picks to its action listener.
 */
public interface ContextMenuHost {
    void showForArticle(Article article, CollectionSelection selection, int x, int y, String s, int origin);

    void showForPage(int x, int y, String s, int origin, boolean showSettings, boolean showShare, boolean allowCollectionsDialog);

    void showHtml(String html);

    void showComments(Article article, String threadId);

    void setActionListener(ArticleActionListener actionListener);

    void setAnchorView(View anchorView);

    MenuOptions getMenuOptions();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void destroy();
}
