/*
 * Handles a failed image upload as an RxJava error consumer: it closes the picked image's stream,
 * removes the image's view from the post through CreatePostController with the "left" animation,
 * and, when a context was given, shows the error in a short toast.
 */
package errors;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.articleview.CreatePostController;
import io.reactivex.rxjava3.functions.Consumer;
import streams.StreamUtils;

import java.io.InputStream;

/**
 * A picked image could not be uploaded: its stream is closed, its block leaves the post and the
 * reader sees why.
 */
public final class UploadErrorConsumer implements Consumer<Throwable> {
    public final CreatePostController controller;
    public final InputStream stream;
    public final View imageView;
    public final Context context;

    public UploadErrorConsumer(CreatePostController controller, InputStream stream, View imageView, Context context) {
        this.controller = controller;
        this.stream = stream;
        this.imageView = imageView;
        this.context = context;
    }

    @Override
    public void accept(Throwable error) {
        StreamUtils.closeQuietly(stream);
        CreatePostController.removeWithAnimation(controller, imageView, "left");
        if (context != null) {
            // Falls back to the throwable's toString when it has no message, so a message-less
            // error still shows its class name.
            Toast.makeText(context, error.getMessage() != null ? error.getMessage() : error.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
