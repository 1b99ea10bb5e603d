/*
 * A Glide target that only sizes a newspaper card: while the card's dimensions are still zero, it
 * stores the drawable's intrinsic width and height and calls updateCoverSize. It never displays
 * the drawable.
 */
package app.homefeed2;

import android.graphics.drawable.Drawable;

public class NewspaperCoverTarget extends com.bumptech.glide.request.target.SimpleTarget {

    public final NewspaperViewHolder owner;

    public NewspaperCoverTarget(NewspaperViewHolder newspaperViewHolder) {
        owner = newspaperViewHolder;
    }

    @Override
    public void onResourceReady(Object o, com.bumptech.glide.request.transition.Transition transition) {
        Drawable drawable = (Drawable) o;
        // Once the dimensions are set, later drawables are ignored until unbind resets them.
        if (drawable != null && (owner.dimensions.width() == 0 || owner.dimensions.height() == 0)) {
            owner.dimensions.right = drawable.getIntrinsicWidth();
            owner.dimensions.bottom = drawable.getIntrinsicHeight();
            owner.updateCoverSize();
        }
    }
}
