package app.analytics;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import reactive.Observable2;

public final class CatalogRequests {
    /**
     * a new ServiceRequest is built on every call.
     */
    public static Observable2 fetchCatalog(Service service, String catalogHost) {
        return new ServiceRequest(service, catalogHost).send();
    }
}
