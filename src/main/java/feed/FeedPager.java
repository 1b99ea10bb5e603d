package feed;

import java.util.ArrayList;
import java.util.List;

import follow.FollowStatus;

/**
 * Pages through a list of profiles the service returns in parts.
 */
public class FeedPager {

    /** Collects the profiles page by page: total is the count the service reports. */
    public static class PageLoader {
        public int total;
        public final List<FollowStatus> items = new ArrayList<>();
    }
}
