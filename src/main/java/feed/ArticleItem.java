package feed;

import app.reading2.Article;
import com.evsanor.pressreader.android.publications.adapter.CardLayout;

/**
 * An article entry of a feed. The display options change how the row binds the article; the
 * layout fields (cellWidth, spacing, columnSpan, isFirstInRow) are set by the adapter when it
 * places the article in a row of the grid.
 */
public class ArticleItem implements FeedItem {

    public final Article article;

    /** How the row shows the article; never null. */
    public ArticleDisplayOptions options;

    /** View type of the row; 2 unless a caller picks another holder (101 for the similar-articles header). */
    public int viewType = 2;

    /** Presentation mode of the row, 0 by default; the similar-articles header uses 2. */
    public int mode;

    /** Width in pixels of the cell the article is shown in; 0 until the layout sets it. */
    public int cellWidth;

    /** Same as cellWidth, under the name the headline row reads it by. */
    public int width;

    /** Spacing in pixels beside the article when it shares a row. */
    public int spacing;

    /** Number of grid columns the article spans. */
    public int columnSpan;

    /** True for the left article of a row of two. */
    public boolean isFirstInRow;

    /** Card style of the row; null keeps the adapter's own. */
    public CardLayout cardLayout;

    public ArticleItem(Article article) {
        this(article, null);
    }

    public ArticleItem(Article article, ArticleDisplayOptions options) {
        this.article = article;
        this.options = options != null ? options : new ArticleDisplayOptions();
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    /**
     * The id comes from the article's short title, which the feeds use as the article id, so the
     * same article keeps its id across reloads. An article without one falls back to the identity
     * hash.
     */
    @Override
    public long getItemId() {
        String id = article != null ? article.getShortTitle() : null;
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }

    /** The name of the article's section, or null when it has none. */
    @Override
    public String getSubtitle() {
        return article != null ? article.getSectionName() : null;
    }

    /**
     * Switches for the parts of an article row. The defaults show everything with the status line
     * and the issue date under it.
     */
    public static class ArticleDisplayOptions {
        /** Hides the source label (the publication name). */
        public final boolean hideStatus;
        /** Shows the kicker, else the publication's name, under the status instead of the issue date. */
        public final boolean showCustomSubtitle;
        /** Hides the caption beside the "more articles" link. */
        public final boolean hideSimilarCaption;
        /** Hides the caption beside the comment count. */
        public final boolean hideCommentsCaption;
        /** Shows the related stories attached to the article. */
        public final boolean showRelated;
        /** Shows the related stories expanded. */
        public final boolean expandRelated;
        /** Size in dp of the article's thumbnail; 0 uses the layout's own. */
        public final int imageSize;

        public ArticleDisplayOptions() {
            this(false, false, false, false, false, false, 0);
        }

        public ArticleDisplayOptions(boolean hideStatus, boolean showCustomSubtitle, boolean hideSimilarCaption,
                                     boolean hideCommentsCaption, boolean showRelated, boolean expandRelated) {
            this(hideStatus, showCustomSubtitle, hideSimilarCaption, hideCommentsCaption, showRelated, expandRelated, 0);
        }

        public ArticleDisplayOptions(boolean hideStatus, boolean showCustomSubtitle, boolean hideSimilarCaption,
                                     boolean hideCommentsCaption, boolean showRelated, boolean expandRelated,
                                     int imageSize) {
            this.hideStatus = hideStatus;
            this.showCustomSubtitle = showCustomSubtitle;
            this.hideSimilarCaption = hideSimilarCaption;
            this.hideCommentsCaption = hideCommentsCaption;
            this.showRelated = showRelated;
            this.expandRelated = expandRelated;
            this.imageSize = imageSize;
        }
    }
}
