/*
 * Action that records a vote on an article and adjusts the article's counters to match. It stores
 * or updates the vote through VoteStore, moves one count from the previous choice to the new one,
 * and posts an ArticleCountsEvent with the choice and both counts. heightHint counts action 1,
 * depthHint counts any other action, and widthHint holds the current choice.
 */
package mi;

import com.evsanor.pressreader.android.core.Service;

import oi.ArticleCountsEvent;
import app.reading2.Article;
import bus.EventBus;
import si.VoteStore;
import app.sync.records.VoteRequest;
import io.reactivex.rxjava3.functions.Action;

public final class OfflineCounterUpdater implements Action {
    public final Article article;
    public final int action;
    public final Service service;

    public OfflineCounterUpdater(Article article, int i, Service service) {
        this.article = article;
        this.action = i;
        this.service = service;
    }

    @Override
    public final void run() {
        Article article = this.article;
        int i = this.action;
        Service service = this.service;
        VoteRequest articleVoteKey = new VoteRequest(article.getPrimaryTitle(), i);
        VoteRequest articleVoteKey2 = (VoteRequest) VoteStore.find(articleVoteKey, service);
        if (articleVoteKey2 == null) {
            VoteStore.insert(service, articleVoteKey);
        } else {
            VoteStore.update(service, articleVoteKey, articleVoteKey2.id);
        }
        // E.g. a stored vote of 1 with counts 5 and 2, changed to action 2, ends with heightHint 4
        // and depthHint 3.
        int heightHint = article.heightHint;
        int depthHint = article.depthHint;
        // Take back the previous vote before counting the new one
        if (articleVoteKey2 != null) {
            if (articleVoteKey2.getVote() != 1) {
                depthHint--;
            } else {
                heightHint--;
            }
        } else if (article.widthHint != 0) {
            if (article.widthHint != 1) {
                depthHint--;
            } else {
                heightHint--;
            }
        }
        // Picking the same value again leaves the counts as they were, because the earlier vote
        // was taken back first.
        if (i == 1) {
            heightHint++;
        } else {
            depthHint++;
        }
        article.widthHint = i;
        article.heightHint = heightHint;
        article.depthHint = depthHint;
        EventBus instance = EventBus.instance;
        instance.post(new ArticleCountsEvent(article.getPrimaryTitle(), new int[]{i, heightHint, depthHint}));
    }
}
