package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.thanthi.dtnext.dtnextapplication.R;

import java.io.File;

import app.events.PairRunnable;
import app.events.SwitchRunnable;
import app.events.TaskRunnable;
import app.reading2.Article;
import ep.odyssey.PdfDocumentProvider;

/**
 * A small image of the page the current article is printed on. A new page slides in from the side
 * the reader moves to while the old one slides out; a hidden preview fades in instead.
 */
public class AnimatedPagePreview extends FrameLayout {

    /** Slide duration of a page change, in ms. */
    public static final int SLIDE_DURATION = 300;

    public final ImageView frontImage;
    public final ImageView backImage;
    /** The image the incoming page is drawn on while it slides in. */
    public final ImageView imageView;
    /** The view that slides out. */
    public final View outView;
    /** The view that slides in. */
    public final View inView;

    public PdfDocumentProvider pdfDocumentController;
    /** The article the preview was last asked for. */
    public Article article;
    public PreviewTarget target;

    public AnimatedPagePreview(Context context) {
        this(context, null);
    }

    public AnimatedPagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        backImage = new ImageView(context);
        backImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(backImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frontImage = new ImageView(context);
        frontImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(frontImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = backImage;
        outView = frontImage;
        inView = backImage;
    }

    public void setPdfDocumentController(PdfDocumentProvider pdfDocumentController) {
        this.pdfDocumentController = pdfDocumentController;
    }

    /**
     * Loads the page image of the article. With animate the new page slides in, toward the left when
     * directionToRight, else toward the right; without it the images are swapped in place and a
     * hidden preview fades in. A page already rendered from the issue's PDF is taken from its file;
     * otherwise pageUrl is loaded. With neither the preview is hidden.
     */
    public void showPreview(Article article, String pageUrl, boolean directionToRight, boolean animate) {
        this.article = article;
        Object source = pageUrl;
        File local = localPageFile(article);
        if (local != null) {
            source = local;
        }
        if (source == null || (source instanceof String && TextUtils.isEmpty((String) source))) {
            animate(View.GONE, 0, 1.0f, 0.0f);
            return;
        }
        if (target != null) {
            Glide.with(this).clear(target);
        }
        target = new PreviewTarget(directionToRight, animate && getVisibility() == View.VISIBLE);
        Glide.with(this).load(source).into(target);
    }

    /** The same as showPreview. */
    public void show(Article article, String pageUrl, boolean directionToRight, boolean animate) {
        showPreview(article, pageUrl, directionToRight, animate);
    }

    /**
     * Fades the preview from alpha from to alpha to over duration ms, then leaves it with the given
     * visibility. A zero duration applies the visibility at once.
     */
    public void animate(final int visibility, int duration, float from, float to) {
        clearAnimation();
        if (duration <= 0) {
            setVisibility(visibility);
            return;
        }
        AlphaAnimation fade = new AlphaAnimation(from, to);
        fade.setDuration(duration);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(fade);
    }

    /** The same as animate. */
    public void animateAlpha(int visibility, int duration, float from, float to) {
        animate(visibility, duration, from, to);
    }

    // The slider image of the article's page, when the issue is local and its PDF has the page
    private File localPageFile(Article article) {
        if (pdfDocumentController == null || article == null || article.page == null) {
            return null;
        }
        LibraryItem item = pdfDocumentController.issue;
        if (item == null || !pdfDocumentController.hasDocument(article.page.index)) {
            return null;
        }
        // The page images the page slider renders, at its height.
        int height = getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height);
        File file = item.getPageImageFile(true, article.page.index, 0, height);
        return file.length() > 0 ? file : null;
    }

    /**
     * Receives the loaded page image. An animated change slides the new page in; otherwise both
     * images take it and a hidden preview fades in. A failed load hides the preview.
     */
    public class PreviewTarget extends CustomTarget<Drawable> {
        public final AnimatedPagePreview owner = AnimatedPagePreview.this;
        public final AnimatedPagePreview outer = AnimatedPagePreview.this;
        public final boolean directionToRight;
        public final boolean animated;

        public PreviewTarget(boolean directionToRight, boolean animated) {
            this.directionToRight = directionToRight;
            this.animated = animated;
        }

        @Override
        public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
            if (!animated) {
                post(new PairRunnable(this, resource));
                return;
            }
            float shift = directionToRight ? -1.0f : 1.0f;
            AnimationSet out = new AnimationSet(true);
            out.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, shift,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f));
            out.addAnimation(new AlphaAnimation(1.0f, 0.0f));
            out.setDuration(SLIDE_DURATION);
            AnimationSet in = new AnimationSet(true);
            in.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, -shift, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f));
            in.setDuration(SLIDE_DURATION);
            // Once the new page is in place, the front image shows it too.
            in.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    frontImage.setImageDrawable(resource);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            post(new TaskRunnable(this, resource, out, in));
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            post(new SwitchRunnable(this));
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            frontImage.setImageDrawable(placeholder);
            backImage.setImageDrawable(placeholder);
        }
    }
}
