package tweets;

/**
 * Stand-in for the Twitter Kit SDK's tweet: its author.
 */
public class TweetEntity {

    public final User user;

    public TweetEntity(User user) {
        this.user = user;
    }

    /** A tweet's author. */
    public static class User {

        public final String screenName;

        public User(String screenName) {
            this.screenName = screenName;
        }
    }
}
