package radio;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

/**
 * Reading articles aloud, which the device's own speech engine does.
 */
public class ListenService {
    public final Context context;

    public ListenService(Context context) {
        this.context = context;
    }

    /**
     * Whether listening works without a connection: a speech engine is installed on the device, so
     * the text is spoken there.
     */
    public boolean isOfflineCapable() {
        Intent intent = new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
        return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
    }
}
