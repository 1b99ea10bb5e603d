package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.gson.JsonElement;

import java.util.List;

import app.core.ServiceReachability;
import logging.Logger2;

/**
 * Sends reading sessions for ReadingSink. A session goes to the first reachable service; with
 * none reachable it is dropped, and a failed post is logged, not retried.
 */
public final class ApiClient {
    public final ServiceReachability reachability;

    public ApiClient(ServiceReachability reachability) {
        this.reachability = reachability;
    }

    /**
     * Runs on the caller's thread and waits for the answer; ReadingSink calls it from its
     * background executor.
     */
    public void send(JsonElement session) {
        send(session.toString());
    }

    /**
     * Posts the text unchanged as the request body.
     */
    public void send(String text) {
        List<Service> services = reachability.getReachableServices();
        if (services == null || services.isEmpty()) {
            return;
        }
        ServiceRequest request = new ServiceRequest(services.get(0), "ReadingMap/SendSessions");
        request.body = text;
        try {
            request.post().blockingGet();
        } catch (Exception e) {
            Logger2.error("ReadingMapService", e);
        }
    }
}
