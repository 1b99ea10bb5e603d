/*
 * Runnable with two actions selected by kind. Kind 0 asks the page for its tooltip elements once
 * the flow is ready, first removing any pending tooltip runnable. Any other kind attaches the
 * flow's router to the preference store.
 */
package app.pelridor.callbacks;

import app.di2.ServiceLocator;
import com.evsanor.pressreader.android.reading.pelridor.PelriDor;

import java.util.Objects;

public final class PelriDorTask implements Runnable {
    public final PelriDor flow;
    public final int kind;

    public PelriDorTask(PelriDor pelriDor, int i) {
        this.kind = i;
        this.flow = pelriDor;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PelriDor pelriDor = this.flow;
                if (pelriDor.isReady()) {
                    // When the flow is not ready, nothing is sent and the pending tooltip runnable
                    // is left in place.
                    pelriDor.webView.removeCallbacks(pelriDor.tooltipRunnable);
                    pelriDor.evaluateJs("jwindow.getResults('getTooltipElements', TextViewAPI.getTooltipElements());");
                    return;
                }
                return;
            default:
                PelriDor pelriDor2 = this.flow;
                Objects.requireNonNull(pelriDor2);
                ServiceLocator.getInstance().getPreferenceStore().attachRouter(pelriDor2.getRouter());
                return;
        }
    }
}
