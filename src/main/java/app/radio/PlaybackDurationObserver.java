/*
 * Sets the maximum of the controller's progress bar from each observed playback duration.
 */
package app.radio;

import androidx.lifecycle.Observer;

/**
 * The progress bar spans the length of the article, in seconds.
 */
public final class PlaybackDurationObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public PlaybackDurationObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        Integer value = (Integer) t;
        // A null duration is ignored rather than treated as zero, so the old maximum stays.
        if (controller.playbackProgress != null && value != null) {
            controller.playbackProgress.setMax(value);
        }
    }
}
