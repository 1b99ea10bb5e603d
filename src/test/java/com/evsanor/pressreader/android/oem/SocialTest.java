/*
 * Checks votes and comments on an article through the app's own controllers and loaders, with each
 * network answer awaited by blockingGet or settleUntil. The vote test clicks like on one
 * VotesController, then builds a second controller with the last flag false and checks the counts
 * and selection it reads. The comment test loads an article's thread, posts a comment with that
 * thread's ids, and reloads the thread to find the new comment and the raised count.
 */
package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import app.catalog.ArticlesApi;
import app.di2.ServiceLocator;
import app.reading2.Article;
import app.tasks2.ServiceHelper;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.CommentApi;
import com.thanthi.dtnext.dtnextapplication.R;

import flow.VotesController;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import mi.ArticleCommentsLoader;
import qi.ArticleVotes;
import qi.CommentThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Votes and comments on an article, through the app's own controls and loaders. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @Test
    public void aVoteCastShowsInTheArticlesCounts() {
        Main main = TestApp.start();
        Service service = ServiceHelper.getService();
        // blockingGet makes the fetch synchronous, so the controllers below get a loaded article.
        Article article = ArticlesApi.getArticle(service, "1002").blockingGet();
        CompositeDisposable disposables = new CompositeDisposable();

        // Both controllers share one CompositeDisposable, which is cleared at the end of the test.
        VotesController voting = new VotesController(article, new LinearLayout(main), disposables, true);
        voting.likeButton.performClick();
        // After the like click, a vote of 1 stands for the like; the reread controller below
        // expects the same value.
        TestApp.settleUntil(() -> voting.vote == 1);

        // A second control of the article asks the service for the counts (social/get).
        VotesController reread = new VotesController(article, new LinearLayout(main), disposables, false);
        TestApp.settleUntil(() -> reread.vote == 1);
        // The expected labels are the app's own format strings, filled with one like and zero
        // dislikes.
        assertEquals(main.getString(R.string.vote_like, 1), reread.likeButton.getText().toString());
        assertTrue(reread.likeButton.isSelected());
        assertEquals(main.getString(R.string.vote_dislike, 0), reread.hateButton.getText().toString());
        disposables.clear();
    }

    @Test
    public void aPostedCommentAppearsInTheThreadTheAppLoads() {
        TestApp.start();
        Service service = ServiceHelper.getService();
        Article article = ArticlesApi.getArticle(service, "1001").blockingGet();
        ArticleCommentsLoader loader = new ArticleCommentsLoader(ServiceLocator.getInstance().getReviewProvider());
        // This first load gives the ids that the post needs and the count it is measured against.
        CommentThread thread = loader.loadComments(service, article).blockingGet();

        // The threadId, articleId and issueId of the loaded thread tie the new comment to it.
        CommentApi.sendComment(service, "PostComment", thread.threadId, null, thread.articleId, thread.issueId,
                "Roads were closed near us too", null, null, "").blockingGet();

        CommentThread reloaded = loader.loadComments(service, article).blockingGet();
        // The new comment is expected as the last root, so roots must come back in posting order.
        ArticleVotes last = reloaded.roots.get(reloaded.roots.size() - 1);
        assertEquals("Roads were closed near us too", last.text);
        // The count rises by exactly one; for example, a thread of 3 comments reloads with 4.
        assertEquals(thread.count + 1, reloaded.count);
    }
}
