package articlepreview;

import android.content.Context;
import android.util.DisplayMetrics;

import app.reading2.Article;
import app.reading2.ArticleImage;

/**
 * Size of the area that article previews are laid out in, and the choices that follow from it.
 * Feeds and view holders read width and height (e.g. covers are requested at half the width), and
 * the reading view reports each change of its size through onSizeChanged.
 */
public class ArticlePreviewLayoutManager {
    /** Gap between previews in dp; two previews in a row get half of it each. */
    private static final int SPACING_DP = 16;

    public int width;
    public int height;
    /** SPACING_DP in pixels. */
    public int spacing;

    /** A width or height of 0 or below stands for the display's own size. */
    public ArticlePreviewLayoutManager(Context context, int width, int height) {
        onSizeChanged(context, width, height);
    }

    /**
     * Takes the new size of the preview area. A side of 0 or below falls back to the display's
     * size, so a manager made before layout (as with (context, 0, 0)) already has a usable width.
     */
    public void onSizeChanged(Context context, int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.width = width > 0 ? width : metrics.widthPixels;
        this.height = height > 0 ? height : metrics.heightPixels;
        this.spacing = Math.round(SPACING_DP * metrics.density);
    }

    /**
     * The image a preview shows for an article without a main image: the widest usable image of
     * the article and its chain (see Article.findLargestImage), or null when there is none.
     */
    public ArticleImage findImage(Article article) {
        if (article == null) {
            return null;
        }
        return article.findLargestImage();
    }
}
