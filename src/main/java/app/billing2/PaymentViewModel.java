package app.billing2;

import analytics.CompositeAnalyticsTracker;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.q_2;

import app.account.UserProfileRepository;

import com.evsanor.pressreader.android.registration.BillingInfoUiData;

/**
 * each q_2 holder is exposed again as a LiveData field that references the same instance, so what
 * the consumers write is what the observers read.
 */
public final class PaymentViewModel extends ViewModel {
    public final UserProfileRepository repository;
    public final CompositeAnalyticsTracker analyticService;
    public final q_2<Boolean> loadingState;
    public final LiveData<Boolean> loading;
    public final q_2<String> errorMessage;
    public final LiveData<String> error;
    public final q_2<BillingInfoUiData> billingInfoState;
    public final LiveData<BillingInfoUiData> billingInfo;
    public final xl.a_2 disposables;

    public PaymentViewModel(UserProfileRepository repository, CompositeAnalyticsTracker analyticService) {
        super();
        this.repository = repository;
        this.analyticService = analyticService;
        loadingState = new q_2<>();
        loading = loadingState;
        errorMessage = new q_2<>();
        error = errorMessage;
        billingInfoState = new q_2<>();
        billingInfo = billingInfoState;
        disposables = new xl.a_2();
    }

    /**
     * disposables is tied to this view model's lifetime through this call.
     */
    @Override
    public void onCleared() {
        this.disposables.d();
    }
}
