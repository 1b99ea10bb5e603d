/*
 * Each scroll callback uses only the new offset, first to shift the optional hero image and then
 * to inform the coordinator, so the coordinator sees every offset even when the article has no
 * hero image.
 */
package scrolling;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.view.ParallaxScrollView;

import touch.ScrollCoordinator;

/**
 * Moves an article's top image at half the scroll speed and lets the coordinator update the
 * toolbar.
 */
public final class ParallaxScrollListener implements ParallaxScrollView.OnScrollListener {
    public final ArticleDetailsView articleView;
    public final ParallaxScrollView scrollView;
    public final ScrollCoordinator coordinator;

    public ParallaxScrollListener(ArticleDetailsView articleView, ParallaxScrollView scrollView, ScrollCoordinator coordinator) {
        this.articleView = articleView;
        this.scrollView = scrollView;
        this.coordinator = coordinator;
    }

    @Override
    public void onScrollChanged(ParallaxScrollView view, int scrollY, int oldScrollY) {
        if (articleView.heroImage != null) {
            // Float division keeps half-pixel steps: a scrollY of 301 gives a translation of 150.5
            // rather than 150.
            articleView.heroImage.setTranslationY(scrollY / 2f);
        }
        coordinator.onScroll(scrollY);
    }
}
