/*
 * Switches the controller's toolbar between a masthead image and the text title as the observed
 * masthead URL changes.
 */
package app.radio;

import androidx.lifecycle.Observer;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Shows the masthead instead of the title; without one, or when it fails to load (ImageLoadListener), the title stays.
 */
public final class MastheadObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public MastheadObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        String value = (String) t;
        // Without a masthead view, the title is left as it is.
        if (controller.toolbarMasthead == null) {
            return;
        }
        // A null URL means there is no masthead, so the title comes back.
        if (value == null) {
            controller.toolbarMasthead.setVisibility(View.GONE);
            if (controller.toolbarTitle != null) {
                controller.toolbarTitle.setVisibility(View.VISIBLE);
            }
            return;
        }
        controller.toolbarMasthead.setVisibility(View.VISIBLE);
        if (controller.toolbarTitle != null) {
            controller.toolbarTitle.setVisibility(View.GONE);
        }
        // The title is hidden before Glide has finished loading the URL into the view, and
        // ImageLoadListener receives the outcome of the load.
        Glide.with(controller.toolbarMasthead).load(value).listener(new ImageLoadListener(controller, null)).into(controller.toolbarMasthead);
    }
}
