/*
 * Shows each observed playback position on both the progress bar and the played-time label, and
 * formats the label with formatTime.
 */
package app.radio;

import androidx.lifecycle.Observer;

/**
 * Moves the progress bar and the played time to the position, in seconds.
 */
public final class PlaybackPositionObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public PlaybackPositionObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        Integer value = (Integer) t;
        // Unlike the duration, a null position is not skipped: it is shown as 0, which puts the
        // bar and the label back at the start.
        int seconds = value != null ? value : 0;
        if (controller.playbackProgress != null) {
            controller.playbackProgress.setProgress(seconds);
        }
        if (controller.playbackPlayed != null) {
            controller.playbackPlayed.setText(RadioListenViewController.formatTime(controller, seconds));
        }
    }
}
