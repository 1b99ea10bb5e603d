package com.evsanor.pressreader.android.reading.nativeflow.views.animatedimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Two stacked images: the background shows the current picture, and a new one comes in on the
 * foreground, at once or fading in over the old one, and then becomes the background.
 */
public class AnimatedImageSwitcher extends FrameLayout {

    /** How long a new picture takes to fade in, in milliseconds. */
    public static final long FADE_MILLIS = 300L;

    private final ImageView backgroundImage;
    private final ImageView foregroundImage;

    public AnimatedImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundImage = new ImageView(context);
        foregroundImage = new ImageView(context);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        foregroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(foregroundImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageView getBackgroundImage() {
        return backgroundImage;
    }

    public ImageView getForegroundImage() {
        return foregroundImage;
    }

    /** Shows drawable on the foreground at once; settle() then moves it to the background. */
    public void setDrawable(Drawable drawable) {
        foregroundImage.animate().cancel();
        foregroundImage.setAlpha(1f);
        foregroundImage.setImageDrawable(drawable);
    }

    /** Fades drawable in over the current picture, then moves it to the background. */
    public void setDrawableAnimated(Drawable drawable) {
        foregroundImage.animate().cancel();
        foregroundImage.setImageDrawable(drawable);
        foregroundImage.setAlpha(0f);
        foregroundImage.animate().alpha(1f).setDuration(FADE_MILLIS).withEndAction(new Runnable() {
            @Override
            public void run() {
                settle();
            }
        });
    }

    /** The foreground's picture becomes the background's, and the foreground is emptied. */
    public void settle() {
        Drawable drawable = foregroundImage.getDrawable();
        if (drawable != null) {
            backgroundImage.setImageDrawable(drawable);
            foregroundImage.setImageDrawable(null);
        }
    }
}
