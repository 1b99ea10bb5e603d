/*
 * Takes each value heard as an image address and has Glide load it into the controller's
 * articlePreviewImage, which must already exist.
 */
package app.radio;

import androidx.lifecycle.Observer;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Shows the image of the article, or hides the image view for an article without one.
 */
public final class ArticleImageObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public ArticleImageObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        String value = (String) t;
        // With no image view yet, the value is dropped, not kept for later.
        if (controller.articlePreviewImage == null) {
            return;
        }
        if (value == null) {
            controller.articlePreviewImage.setVisibility(View.GONE);
            return;
        }
        // Made visible again first, since an earlier null value hid it.
        controller.articlePreviewImage.setVisibility(View.VISIBLE);
        Glide.with(controller.articlePreviewImage).load(value).into(controller.articlePreviewImage);
    }
}
