/*
 * Takes the resolved profile id from a ValueHolder and requests the next 20 items of that
 * profile's feed, using the feed's sort and lastToken and retrying up to three times. Replies are
 * parsed on the computation scheduler by FeedItemsMapper, which advances the token.
 */
package app.homefeed;

import app.catalog.SocialProfileApi;
import core.ValueHolder;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.Function;

public class FeedFetcher implements Function {
    public final ProfileFeed feed;

    public FeedFetcher(ProfileFeed feed) {
        this.feed = feed;
    }

    @Override
    public Object apply(Object o) throws Exception {
        ValueHolder holder = (ValueHolder) o;
        String profileId = (String) holder.value;
        return SocialProfileApi.getProfileFeed(profileId, feed.sort, false, feed.lastToken, 20)
                .retry(3L)
                .observeOn(Schedulers.computation())
                .flatMap(new FeedItemsMapper(this));
    }
}
