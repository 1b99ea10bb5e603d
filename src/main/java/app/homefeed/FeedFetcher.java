package app.homefeed;

import app.catalog.SocialProfileApi;
import core.ValueHolder;

public class FeedFetcher implements yl.h_2 {
    public final ProfileFeed feed;

    public FeedFetcher(ProfileFeed feed) {
        this.feed = feed;
    }

    @Override
    public Object apply(Object o) throws Exception {
        ValueHolder holder = (ValueHolder) o;
        String profileId = (String) holder.value;
        return SocialProfileApi.getProfileFeed(profileId, feed.sort, false, feed.lastToken, 20)
                .s(3L)
                .p(rm.a_2.b)
                .k(new FeedItemsMapper(this));
    }
}
