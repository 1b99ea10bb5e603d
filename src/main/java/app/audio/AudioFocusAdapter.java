/*
 * Bridges Android audio focus changes to an AudioFocusCallback, passing each focusChange value
 * through unchanged.
 */
package app.audio;

import android.media.AudioManager;

public final class AudioFocusAdapter implements AudioManager.OnAudioFocusChangeListener {

    public final AudioFocusController.AudioFocusCallback callback;

    public AudioFocusAdapter(AudioFocusController.AudioFocusCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // A null callback is allowed; focus changes are then silently dropped.
        if (callback != null) callback.onAudioFocusChange(focusChange);
    }
}
