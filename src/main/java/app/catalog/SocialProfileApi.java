/*
 * Static helpers that build social profile requests and return their JSON Singles; all but
 * getProfileResource use the service from ServiceHelper. getProfileResource instead takes a
 * service and maps the response to an InfoParser on the computation scheduler. Profile ids are
 * URL-encoded in the paths except in getProfileResource, which joins them as given.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.payment.form.ResultConsumer;
import info.InfoParser;
import app.tasks2.ServiceHelper;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URLEncoder;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;

public class SocialProfileApi {

    public static Single<JsonElement> getCurrentProfile() {
        return new ServiceRequest(ServiceHelper.getService(), "social/profiles/current").execute();
    }

    public static Single<JsonElement> getProfileFeed(String profileId, String bookmarkId, boolean refresh, String token, int pageSize) {
        // URLEncoder.encode without a charset uses the platform default encoding and turns spaces
        // into plus signs, so "a b" becomes "a+b".
        ServiceRequest serviceRequest = new ServiceRequest(ServiceHelper.getService(), new StringBuilder("social/profiles/").append(URLEncoder.encode(profileId)).append("/feed").toString());
        serviceRequest.uriBuilder.appendQueryParameter("direction", "1");
        // A null token or bookmark becomes an empty parameter, so every feed query carries all
        // four keys.
        serviceRequest.uriBuilder.appendQueryParameter("token", token == null ? "" : token);
        String pageSizeValue = String.valueOf(pageSize);
        serviceRequest.uriBuilder.appendQueryParameter("pageSize", pageSizeValue == null ? "" : pageSizeValue);
        serviceRequest.uriBuilder.appendQueryParameter("bookmarkId", bookmarkId == null ? "" : bookmarkId);
        serviceRequest.refresh = refresh;
        return serviceRequest.execute();
    }

    /** The profile a profile feed shows in its header: the full profile. */
    public static Single<JsonElement> getProfile(String profileId) {
        return getFullProfile(profileId);
    }

    /**
     * Requests social/profiles/{encoded id}/full.
     */
    public static Single<JsonElement> getFullProfile(String profileId) {
        return new ServiceRequest(ServiceHelper.getService(), new StringBuilder("social/profiles/").append(URLEncoder.encode(profileId)).append("/full").toString()).execute();
    }

    public static Single<InfoParser> getProfileResource(Service service, String profileId, String resource) {
        // The response is mapped on the computation scheduler through
        // TrackersGiftOrInfoMapper.INFO_MAPPER; a ResultConsumer built with the profile id then
        // receives each successful result.
        Single single = new ServiceRequest(service, "social/profiles/" + profileId + "/" + resource).execute().observeOn(Schedulers.computation()).map(TrackersGiftOrInfoMapper.INFO_MAPPER);
        return new SingleDoOnSuccess<>(single, new ResultConsumer(profileId));
    }
}
