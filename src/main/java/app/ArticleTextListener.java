package app;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.view.ArticleText;

/**
 * Keeps the article view's reading map up to date with the height of the article body.
 */
public final class ArticleTextListener implements ArticleText.Listener {
    public final ArticleDetailsView view;

    public ArticleTextListener(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public void onContentHeightChanged(int height) {
        view.readingMapMaxScroll = height;
    }
}
