package publications.hub;

import com.evsanor.pressreader.android.view.LoadingStatusView;

/**
 * Passes each emitted resource to a loading status view; see {@link LoadingStatusObserver}.
 */
public final class LoadingStatusObserver2<T> implements androidx.lifecycle.Observer<T> {
    private final LoadingStatusObserver<T> delegate;

    public LoadingStatusObserver2(LoadingStatusView statusView) {
        this.delegate = new LoadingStatusObserver<>(statusView);
    }

    @Override
    public void onChanged(T value) {
        delegate.onChanged(value);
    }
}
