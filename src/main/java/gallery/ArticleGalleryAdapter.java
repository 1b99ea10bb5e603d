/*
 * Serves a pager with one page per article image, each an image view filled by Glide from the
 * address ImageUrls gives for the reading context. A page is built only when the pager asks for
 * its position and torn down when it leaves, and the view itself is the key the pager keeps.
 */
package gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;

import java.util.List;

import app.reading2.ArticleImage;
import engine.odyssey.ReadingContext;
import images.ImageUrls;

/**
 * One page per article image in the gallery, each image fitted to the screen.
 */
public class ArticleGalleryAdapter extends PagerAdapter {
    public final ArticleGallery gallery;
    /**
     * The page count and the position index both come from this list, so positions run from 0 to
     * size minus 1.
     */
    public final List<ArticleImage> images;
    public final ReadingContext readingContext;

    public ArticleGalleryAdapter(ArticleGallery gallery, List<ArticleImage> images, ReadingContext readingContext) {
        this.gallery = gallery;
        this.images = images;
        this.readingContext = readingContext;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The pager expects instantiateItem to add the page to the container itself before
        // returning it.
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(view).load(ImageUrls.getUrl(readingContext, images.get(position))).into(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Cancels a load still running and frees its image before the view leaves the container.
        Glide.with(view).clear(view);
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
