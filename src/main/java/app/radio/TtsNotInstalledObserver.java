package app.radio;

import androidx.lifecycle.Observer;
import com.thanthi.dtnext.dtnextapplication.R;

/**
 * The engine has no voice data: OK installs it (code 10001, checked on return), cancel closes the screen.
 */
public final class TtsNotInstalledObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public TtsNotInstalledObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        Boolean value = (Boolean) t;
        if (Boolean.TRUE.equals(value)) {
            controller.showDialog(controller.getString(R.string.tts_not_installed), controller.getString(R.string.btn_ok), null,
                    () -> RadioListenViewController.installTtsData(controller, 10001), new FinishRunnable(controller), null);
        }
    }
}
