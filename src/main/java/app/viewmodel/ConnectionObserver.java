package app.viewmodel;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.Observer;

/** Hands the media connection's connection updates to the radio view model. */
public final class ConnectionObserver<T> implements Observer<T> {
    public final RadioViewModel viewModel;

    public ConnectionObserver(RadioViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(T value) {
        viewModel.onConnected((Boolean) value);
    }
}
