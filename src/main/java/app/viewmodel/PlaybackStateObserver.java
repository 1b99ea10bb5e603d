package app.viewmodel;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.Observer;

/** Hands the media connection's playbackState updates to the radio view model. */
public final class PlaybackStateObserver<T> implements Observer<T> {
    public final RadioViewModel viewModel;

    public PlaybackStateObserver(RadioViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(T value) {
        viewModel.onPlaybackState((PlaybackStateCompat) value);
    }
}
