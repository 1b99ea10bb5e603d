package app.catalog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.view.model.UserInfo;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

/**
 * Requests about the signed-in user's account: its profile (stored on the service as userInfo)
 * and its e-mail notification consents.
 */
public final class UserAccountRequests {
    private UserAccountRequests() {
    }

    /** Loads the account's profile and keeps it on the service. */
    public static Single<UserInfo> load(final Service service) {
        return new ServiceRequest(service, "user/account").get().map(new Function<JsonElement, UserInfo>() {
            @Override
            public UserInfo apply(JsonElement json) {
                UserInfo userInfo = new UserInfo(json.toString());
                service.userInfo = userInfo;
                return userInfo;
            }
        });
    }

    /** The profile load run after a registration, the same request as load. */
    public static Single<UserInfo> loadUserInfo(Service service) {
        return load(service);
    }

    /** Saves the reader's name, nickname and e-mail; on success the service holds the edited profile. */
    public static Completable update(final Service service, final UserInfo userInfo) {
        ServiceRequest request = new ServiceRequest(service, "user/account");
        JsonObject body = new JsonObject();
        body.addProperty("firstName", userInfo.firstName);
        body.addProperty("lastName", userInfo.lastName);
        body.addProperty("nickname", userInfo.nickname);
        body.addProperty("email", userInfo.email);
        request.setBody(body);
        return request.put().doOnSuccess(json -> service.userInfo = userInfo).ignoreElement();
    }

    /** Saves the two consents; on success the service's profile shows them too. */
    public static Completable updateNotificationSettings(final Service service, final boolean offersAndPromotions, final boolean newsDigest) {
        ServiceRequest request = new ServiceRequest(service, "user/account/notifications");
        JsonObject body = new JsonObject();
        body.addProperty("offersAndPromotions", offersAndPromotions);
        body.addProperty("newsDigest", newsDigest);
        request.setBody(body);
        return request.put().doOnSuccess(json -> {
            if (service.userInfo != null) {
                service.userInfo.offersAndPromotions = offersAndPromotions;
                service.userInfo.newsDigest = newsDigest;
            }
        }).ignoreElement();
    }

    /** The two consents in the order the settings screens pass them: news digest, then offers. */
    public static Completable updateSettings(Service service, boolean newsDigest, boolean offersAndPromotions) {
        return updateNotificationSettings(service, offersAndPromotions, newsDigest);
    }
}
