/*
 * Passes each non-null ContentType heard to the controller's static setupSwipeGestures, so the
 * gestures follow each new value.
 */
package app.radio;

import androidx.lifecycle.Observer;
import app.content.ContentType;

/**
 * Installs the swipe gestures that fit what is read.
 */
public final class ContentTypeObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public ContentTypeObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        ContentType value = (ContentType) t;
        // A null type leaves the gestures already set up.
        if (value != null) {
            RadioListenViewController.setupSwipeGestures(controller, value);
        }
    }
}
