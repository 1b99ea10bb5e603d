/*
 * Holds the payment form screen's state: a loading flag, an error message and the saved billing
 * data. The payment consumers write each value through its mutable holder, and the UI reads it
 * through the matching read-only field. The injected analytics tracker is called by the result
 * consumer after a successful save. Subscriptions placed in the shared disposable container are
 * cancelled when the view model is cleared.
 */
package app.billing2;

import analytics.CompositeAnalyticsTracker;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.account.UserProfileRepository;

import com.evsanor.pressreader.android.registration.BillingInfoUiData;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * each MutableLiveData holder is exposed again as a LiveData field that references the same instance, so what
 * the consumers write is what the observers read.
 */
public final class PaymentViewModel extends ViewModel {
    public final UserProfileRepository repository;
    public final CompositeAnalyticsTracker analyticService;
    public final MutableLiveData<Boolean> loadingState;
    public final LiveData<Boolean> loading;
    public final MutableLiveData<String> errorMessage;
    public final LiveData<String> error;
    public final MutableLiveData<BillingInfoUiData> billingInfoState;
    public final LiveData<BillingInfoUiData> billingInfo;
    /**
     * Container for this screen's Rx subscriptions; it is emptied in onCleared.
     */
    public final CompositeDisposable disposables;

    public PaymentViewModel(UserProfileRepository repository, CompositeAnalyticsTracker analyticService) {
        super();
        this.repository = repository;
        this.analyticService = analyticService;
        loadingState = new MutableLiveData<>();
        loading = loadingState;
        errorMessage = new MutableLiveData<>();
        error = errorMessage;
        billingInfoState = new MutableLiveData<>();
        billingInfo = billingInfoState;
        disposables = new CompositeDisposable();
    }

    @Override
    public void onCleared() {
        // clear disposes every held subscription but keeps the container usable, unlike dispose.
        this.disposables.clear();
    }
}
