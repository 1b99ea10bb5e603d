package cards;

import android.content.Context;

import articlepreview.ArticlePreviewLayoutManager;

/**
 * The preview area of a feed shown as a plain list rather than as cards (feed settings with
 * useCardLayout off); sizes work as in ArticlePreviewLayoutManager.
 */
public class ArticleListLayoutManager extends ArticlePreviewLayoutManager {

    public ArticleListLayoutManager(Context context, int width, int height) {
        super(context, width, height);
    }
}
