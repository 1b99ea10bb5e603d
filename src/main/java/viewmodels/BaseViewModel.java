package viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * A view model that keeps its event subscriptions in {@link #subscriptions} and gives them up in
 * {@link #release()}, which runs when the view model is cleared.
 */
public abstract class BaseViewModel extends AndroidViewModel {
    /** The application the view model was made for, as getApplication() gives it. */
    public final Application f;
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public BaseViewModel(Application application) {
        super(application);
        this.f = application;
    }

    /** Disposes what the view model holds; subclasses add their own loaders. */
    public void release() {
        subscriptions.clear();
    }

    @Override
    protected void onCleared() {
        release();
    }
}
