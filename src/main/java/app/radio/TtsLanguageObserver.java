/*
 * Asks the user what to do when the observed value names a language, building the message from
 * that name and offering three actions.
 */
package app.radio;

import androidx.lifecycle.Observer;
import com.thanthi.dtnext.dtnextapplication.R;

/**
 * The engine cannot speak the language: read in English, install the voice, or close.
 */
public final class TtsLanguageObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public TtsLanguageObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        String value = (String) t;
        if (value != null) {
            // The language name fills the placeholder in tts_language_not_supported. English pairs
            // with ForceEnglishRunnable and Install with InstallTtsRunnable, and FinishRunnable
            // takes the remaining slot, as in ErrorObserver.
            controller.showDialog(controller.getResources().getString(R.string.tts_language_not_supported, value),
                    controller.getString(R.string.btn_english), controller.getString(R.string.btn_install),
                    new ForceEnglishRunnable(controller), new FinishRunnable(controller), new InstallTtsRunnable(controller));
        }
    }
}
