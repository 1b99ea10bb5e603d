/*
 * Follows or unfollows an opinion by POSTing its OpinionId to one of two endpoints on the current
 * service. The response is then mapped through a ResponseMapper built with the original opinion.
 */
package app.catalog;

import app.tasks2.ServiceHelper;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import opinion.Opinion;

import app.analytics.ResponseMapper;

import io.reactivex.rxjava3.core.Single;

public class OpinionFollowApi {
    public static Single<Opinion> setOpinionFollowed(Opinion opinion, boolean follow) {
        JsonObject body = new JsonObject();
        body.addProperty("OpinionId", opinion.opinionId);

        // The follow flag picks only the endpoint; the body is the same for both.
        String url = follow ? "Opinions/FollowOpinionAsync" : "Opinions/UnFollowOpinionAsync";

        ServiceRequest serviceRequest = new ServiceRequest(ServiceHelper.getService(), url);
        serviceRequest.setBody(body);

        return serviceRequest.post().map(new ResponseMapper(opinion));
    }
}
