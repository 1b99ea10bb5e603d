package links;

import tweets.TweetEntity;

/**
 * Stand-in for the Twitter Kit SDK's listener for links in a tweet.
 */
public interface LinkListener {

    void onLinkClick(TweetEntity tweet, String url);
}
