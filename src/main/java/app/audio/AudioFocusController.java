package app.audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the audio focus while something is read aloud: request() asks for it for speech,
 * abandon() gives it back. Focus changes go to the callback through an AudioFocusAdapter.
 */
public final class AudioFocusController {

    /** Told when another app takes or returns the audio focus (AudioManager.AUDIOFOCUS_*). */
    public interface AudioFocusCallback {
        void onAudioFocusChange(int focusChange);
    }

    public final AudioManager audioManager;
    public final AudioFocusAdapter listener;

    public AudioFocusController(Context context, AudioFocusCallback callback) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioFocusAdapter(callback);
    }

    /** Whether the focus was granted. */
    public boolean request() {
        return audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandon() {
        audioManager.abandonAudioFocus(listener);
    }
}
