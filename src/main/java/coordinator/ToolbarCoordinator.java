package coordinator;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.util.List;

import touch.ScrollCoordinator;

/**
 * Fades the toolbar's background in as the content scrolls up over a top image: clear while the
 * image shows, opaque once it has scrolled away, together with the views that go with it. Without
 * a top image the toolbar stays opaque.
 */
public class ToolbarCoordinator extends ScrollCoordinator {
    public final Toolbar toolbar;
    public final boolean hasImage;
    public final List<View> views;

    public ToolbarCoordinator(Toolbar toolbar, boolean hasImage, int scrollY, List<View> views) {
        this.toolbar = toolbar;
        this.hasImage = hasImage;
        this.views = views;
        onScroll(scrollY);
    }

    @Override
    public void onScroll(int scrollY) {
        float alpha;
        if (!hasImage) {
            alpha = 1f;
        } else {
            int range = Math.max(1, toolbar.getHeight() * 3);
            alpha = Math.min(1f, Math.max(0f, scrollY * 1f / range));
        }
        Drawable background = toolbar.getBackground();
        if (background != null) {
            background.mutate().setAlpha(Math.round(alpha * 255));
        }
        for (View view : views) {
            view.setAlpha(alpha);
        }
    }
}
