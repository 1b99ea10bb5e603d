/*
 * Builds a ServiceRequest for the given service and catalog host and returns the untyped Single
 * from its execute call.
 */
package app.analytics;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import io.reactivex.rxjava3.core.Single;

public final class CatalogRequests {
    public static Single fetchCatalog(Service service, String catalogHost) {
        return new ServiceRequest(service, catalogHost).execute();
    }
}
