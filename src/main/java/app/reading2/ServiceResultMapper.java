package app.reading2;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.functions.Function;

/**
 * Reads a service's JSON answer into the model that kind names: 2 is the trial eligibility of
 * the service's user.
 */
public final class ServiceResultMapper<T> implements Function<JsonElement, T> {
    public final Service service;
    public final int kind;

    public ServiceResultMapper(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(JsonElement json) {
        switch (kind) {
            case 2:
                return (T) new Gson().fromJson(json, TrialEligibilityResponse.class);
            default:
                throw new IllegalStateException("No model for kind " + kind);
        }
    }
}
