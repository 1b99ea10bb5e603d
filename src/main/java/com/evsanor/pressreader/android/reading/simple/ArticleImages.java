/*
 * Lays out an article's images, except its top image, in a vertical list, each as an ImageView
 * that Glide fills from a URL scaled to the given width. Each call to bind() clears the earlier
 * views first, so the layout can be bound again. Each view's tag holds its image, and its click
 * goes to a ClickDispatcher built on this layout.
 */
package com.evsanor.pressreader.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import app.reading2.ArticleImage;
import app.ui.listeners.ClickDispatcher;
import engine.odyssey.ReadingContext;
import images.ImageUrls;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import util.Dimens;

/**
 * The pictures of an article that were not placed in its text, shown one under the other at the
 * article's width. Tapping a picture hands it to the listener.
 */
public class ArticleImages extends LinearLayout {

    public interface ImageClickListener {
        void onImageClicked(ArticleImage image);
    }

    public ImageClickListener listener;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ArticleImages(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }

    /** Shows the images other than the top one, each scaled to width pixels. */
    public void bind(List<ArticleImage> images, ArticleImage topImage, ReadingContext context, int width) {
        // Clears the views of an earlier bind so images don't pile up; a null list leaves the
        // layout empty.
        removeAllViews();
        if (images == null) {
            return;
        }
        int gap = Dimens.dpToPx(8);
        for (ArticleImage image : images) {
            // The top image is skipped by identity, so an equal but distinct object would still be
            // shown.
            if (image == null || image == topImage || image.getUrl() == null) {
                continue;
            }
            ImageView view = new ImageView(getContext());
            view.setAdjustViewBounds(true);
            view.setTag(image);
            view.setOnClickListener(new ClickDispatcher(this));
            LayoutParams params;
            // Keeps the aspect ratio: width 1080 for an 800x600 image gives height 1080 / 800 *
            // 600 = 810. Without dimensions or a positive width, the view fills the width and
            // wraps its content.
            if (image.dimensions != null && image.dimensions.width > 0 && width > 0) {
                params = new LayoutParams(width, (int) (width * 1f / image.dimensions.width * image.dimensions.height));
            } else {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            params.bottomMargin = gap;
            addView(view, params);
            Glide.with(view).load(ImageUrls.getScaledUrl(context, image, width)).into(view);
        }
    }
}
