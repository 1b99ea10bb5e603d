/*
 * Function that, given an image id, sets it as the current social profile's background image
 * together with the held transformations, and returns the request's Single.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.io.InputStream;

import streams.StreamUtils;
import io.reactivex.rxjava3.functions.Function;

public final class ProfileImageUpdater implements Function {
    public final JsonElement transformations;
    public final Service service;
    public final InputStream stream;

    public ProfileImageUpdater(InputStream inputStream, Service service, JsonElement jsonElement) {
        this.stream = inputStream;
        this.service = service;
        this.transformations = jsonElement;
    }

    @Override
    public final Object apply(Object o) {
        String imageId = (String) o;
        // Closes the held stream before the request, ignoring close failures; the body carries
        // only the id and the transformations, not the stream.
        StreamUtils.closeQuietly(this.stream);
        ServiceRequest serviceRequest = new ServiceRequest(this.service, "v1/social/profiles/current/backgroundimage");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("imageId", imageId);
        // Gson stores a null transformations element as JSON null.
        jsonObject.add("transformations", this.transformations);
        serviceRequest.setBody(jsonObject);
        // The body sent is the object {imageId, transformations}.
        return serviceRequest.execute();
    }
}
