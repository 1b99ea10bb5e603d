package auth;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.analytics.ResponseMapper;

import e7.p_2;

import io.piano.android.id.models.PianoIdToken;

import yl.h_2;

public final class TokenRequestMapper<T, R> implements h_2 {
    public final Service service;
    public final PianoIdToken token;

    public TokenRequestMapper(Service service, PianoIdToken token) {
        this.service = service;
        this.token = token;
    }

    @Override
    public Object apply(Object o) {
        String it = (String) o;
        p_2.e(it, "");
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

        return createRequest.send().o(new ResponseMapper(it));
    }
}
