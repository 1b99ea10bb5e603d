/*
 * A Glide target for a newspaper card's cover drawable. If the card's dimensions are still unset,
 * it records the drawable's intrinsic size and calls updateCoverSize. It then shows the drawable
 * in the card's switcher, with or without animation.
 */
package app.homefeed2;

import android.graphics.drawable.Drawable;

import app.anim.SwitcherRunnable;

import com.evsanor.pressreader.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher;

public class CoverImageTarget extends com.bumptech.glide.request.target.SimpleTarget {

    public final NewspaperViewHolder owner;
    public final boolean animated;

    public CoverImageTarget(NewspaperViewHolder newspaperViewHolder, boolean z) {
        owner = newspaperViewHolder;
        animated = z;
    }

    @Override
    public void onResourceReady(Object o, com.bumptech.glide.request.transition.Transition transition) {
        Drawable drawable = (Drawable) o;
        if (drawable != null) {
            // Only an image that arrives while width or height is zero sets the size; unbind
            // resets both so the next bind measures again.
            if (owner.dimensions.width() == 0 || owner.dimensions.height() == 0) {
                owner.dimensions.right = drawable.getIntrinsicWidth();
                owner.dimensions.bottom = drawable.getIntrinsicHeight();
                owner.updateCoverSize();
            }

            if (animated) {
                // The animated path hands the drawable to the switcher's animated setter and posts
                // nothing.
                owner.switcher.setDrawableAnimated(drawable);
            } else {
                owner.switcher.setDrawable(drawable);
                AnimatedImageSwitcher animatedImageSwitcher = owner.switcher;
                // After an unanimated set, a SwitcherRunnable is posted to run on the switcher's
                // UI thread queue.
                animatedImageSwitcher.post(new SwitcherRunnable(animatedImageSwitcher));
            }
        }
    }
}
