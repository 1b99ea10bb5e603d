/*
 * Pages through one social profile's feed, 20 items at a time, using the token kept by TokenFeed;
 * fetched articles are requested under the feed name profile, with the profile's id sent as
 * socialProfileId.
 */
package app.homefeed;

import app.catalog.SocialProfileApi;
import feed.FeedItem;
import app.handlers.MappingFunction;
import follow.FollowStatus;

import com.evsanor.pressreader.android.core.Service;

import java.util.HashMap;
import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;

public class SocialProfileFeed extends TokenFeed {
    public final boolean includeHidden;
    public FollowStatus profile;

    public SocialProfileFeed(Service service, FollowStatus profile, boolean includeHidden) {
        super(service);
        this.profile = profile;
        this.includeHidden = includeHidden;
    }

    @Override
    public Observable<List<FeedItem>> loadFromNetwork() {
        // The profile request is retried up to three more times, then continues on the computation
        // scheduler through MappingFunction.
        return SocialProfileApi.getProfileFeed(this.profile.profileId, null, this.includeHidden, this.token, 20).retry(3L).observeOn(Schedulers.computation()).flatMap(new MappingFunction(this)).toObservable();
    }

    @Override
    public HashMap<String, String> getExtraParams() {
        return new SocialProfileParams(this);
    }

    @Override
    public String getFeedName() {
        return "profile";
    }

    public static class SocialProfileParams extends HashMap<String, String> {
        public SocialProfileParams(SocialProfileFeed feed) {
            // profile must be set here, since its profileId is read.
            put("socialProfileId", feed.profile.profileId);
        }
    }
}
