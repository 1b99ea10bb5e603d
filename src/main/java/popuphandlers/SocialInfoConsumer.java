package popuphandlers;

import bus.EventBus;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Takes an article's social info as VoteMapper.VOTES reads it ({reader's vote, likes, dislikes})
 * and tells the vote controls of that article (Event).
 */
public final class SocialInfoConsumer implements Consumer<int[]> {
    public final String articleId;

    public SocialInfoConsumer(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public void accept(int[] votes) {
        EventBus.instance.post(new Event(articleId, votes[0], votes[1], votes[2]));
    }

    /** The votes of an article: the reader's own (1 like, -1 dislike, 0 none) and the counts. */
    public static final class Event {
        public final String articleId;
        public final int vote;
        public final int likes;
        public final int hates;

        public Event(String articleId, int vote, int likes, int hates) {
            this.articleId = articleId;
            this.vote = vote;
            this.likes = likes;
            this.hates = hates;
        }
    }
}
