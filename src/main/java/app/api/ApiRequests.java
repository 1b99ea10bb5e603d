package app.api;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Single;

/**
 * JSON requests to a service's API paths.
 */
public final class ApiRequests {
    private ApiRequests() {
    }

    /** GETs the path from the service and emits the JSON answer. */
    public static Single<JsonElement> get(Service service, String path) {
        return new ServiceRequest(service, path).get();
    }
}
