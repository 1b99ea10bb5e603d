/*
 * Retry-button handler: it asks the observed fragment's view model to reload devices with the
 * fragment's current arguments.
 */
package app.devices;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final DataObserver observer;

    public RetryClickListener(DataObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void onClick(View it) {
        this.observer.fragment.getViewModel().loadDevices(this.observer.fragment.getArgs());
    }
}
