package push.token;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.Logger2;

/**
 * Registers the messaging token with the reader's service: Main asks the messaging library for it
 * once the device is authorized, and a non-empty token (TokenCompleteListener) is posted to the
 * service as {"token": token}.
 */
public final class ServiceTokenListener implements TokenListener {
    public final Service service;

    public ServiceTokenListener(Service service) {
        this.service = service;
    }

    /** Asks the messaging library for the token of this install and registers it with service. */
    public static void requestToken(Service service) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenCompleteListener(new ServiceTokenListener(service)));
    }

    @Override
    public void onTokenReceived(String token) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        ServiceRequest request = new ServiceRequest(service, "v1/push/token");
        request.setBody(body);
        request.post().subscribeOn(Schedulers.io()).subscribe(
                reply -> Logger2.d("ServiceTokenListener", "token registered with " + service.name),
                error -> Logger2.logError("ServiceTokenListener", error));
    }

    /** The service's listener is the app's only one: every message is for it. */
    @Override
    public boolean canHandle(RemoteMessage message) {
        return true;
    }
}
