/*
 * Static helper with no instances: it sets the status line's text at once and loads the icon with
 * Glide into a target bound to that view, so the drawable is attached only when loading finishes.
 */
package app.homefeed2;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows where a card's content comes from: the newspaper's name in the status line, with its
 * masthead icon (iconUrl) before it when there is one.
 */
public final class MastheadBinder {

    private MastheadBinder() {
    }

    public static void bindMasthead(String title, String iconUrl, final TextView status) {
        status.setText(title);
        // Clears any icon from an earlier bind, so a recycled view shows none while the new one
        // loads.
        status.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        if (iconUrl == null) {
            // Cancels a load still pending for this view, so an older icon cannot arrive later.
            Glide.with(status).clear(status);
            return;
        }
        Glide.with(status).load(iconUrl).into(new CustomViewTarget<TextView, Drawable>(status) {
            @Override
            public void onResourceReady(Drawable icon, Transition<? super Drawable> transition) {
                status.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                status.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                status.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        });
    }
}
