package app.response;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import app.reading2.ServiceResultMapper;
import io.reactivex.rxjava3.functions.Function;

/**
 * Maps a service's JSON answer to the model of the given kind; see {@link ServiceResultMapper}.
 * The only kind is 2, the trial eligibility of the service's user.
 */
public final class ResponseMapper implements Function<JsonElement, TrialEligibilityResponse> {
    private final ServiceResultMapper<TrialEligibilityResponse> delegate;

    public ResponseMapper(Service service, int kind) {
        this.delegate = new ServiceResultMapper<>(service, kind);
    }

    @Override
    public TrialEligibilityResponse apply(JsonElement json) {
        return delegate.apply(json);
    }
}
