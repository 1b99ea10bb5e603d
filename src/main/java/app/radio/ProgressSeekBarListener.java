package app.radio;

import android.widget.SeekBar;

/**
 * Dragging the progress bar moves reading to that second of the article; the position is sent
 * when the drag ends.
 */
public final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final RadioListenViewController controller;

    public ProgressSeekBarListener(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && controller.playbackPlayed != null) {
            controller.playbackPlayed.setText(RadioListenViewController.formatTime(controller, progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        RadioListenViewController.getViewModel(controller).seekTo(seekBar.getProgress());
    }
}
