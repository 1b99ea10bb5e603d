/*
 * Fetches trial eligibility for the repository's default service or for a given one, mapping the
 * response through ServiceResultMapper.
 */
package app.catalog;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;

import app.core.ServiceRepository;
import app.reading2.ServiceResultMapper;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import io.reactivex.rxjava3.core.Single;

public class TrialEligibilityApi {

    public final ServiceRepository accountService;

    public TrialEligibilityApi(ServiceRepository accountService) { this.accountService = accountService; }

    public Single<TrialEligibilityResponse> getTrialEligibility() {
        return fetchTrialEligibility(accountService.getDefault());
    }

    /**
     * A failure in the request or in the mapping is replaced by a new default
     * TrialEligibilityResponse, so the returned Single emits that instead of an error.
     */
    public Single<TrialEligibilityResponse> fetchTrialEligibility(Service service){
        return new ServiceRequest(service, "subscriptions/trial/eligibility")
                .get()
                .map(new ServiceResultMapper<TrialEligibilityResponse>(service, 2))
                .onErrorReturnItem(new TrialEligibilityResponse());
    }
}
