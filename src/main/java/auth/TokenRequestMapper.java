/*
 * Rx flat-map function that turns a request key into an ExternalAuth/AuthorizeExtAuth service
 * request and returns its mapped result stream. The body carries the key under Key, and a Data
 * object holding the token value, source PIANOID and a null user.
 */
package auth;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.analytics.ResponseMapper;

import kotlin.jvm.internal.Intrinsics;

import io.piano.android.id.models.PianoIdToken;

import io.reactivex.rxjava3.functions.Function;

public final class TokenRequestMapper<T, R> implements Function {
    public final Service service;
    public final PianoIdToken token;

    public TokenRequestMapper(Service service, PianoIdToken token) {
        this.service = service;
        this.token = token;
    }

    @Override
    public Object apply(Object o) {
        String it = (String) o;
        Intrinsics.checkNotNullParameter(it, "");
        // A null token object still sends the request, with a JSON null token value.
        String tokenEntry = this.token != null ? this.token.a : null;
        JsonObject data = new JsonObject();
        data.addProperty("token", tokenEntry);
        data.addProperty("source", "PIANOID");
        data.add("user", null);
        JsonObject body = new JsonObject();
        body.addProperty("Key", it);
        body.add("Data", data);
        ServiceRequest createRequest = new ServiceRequest(this.service, "ExternalAuth/AuthorizeExtAuth");
        createRequest.setBody(body);

        // A new request is built and executed for each key, and the response mapper receives that
        // same key.
        return createRequest.execute().map(new ResponseMapper(it));
    }
}
