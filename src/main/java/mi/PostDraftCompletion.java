/*
 * Offline save step for a post: it writes the post to post_draft_cache through PostPublisher, then
 * records that a draft exists and no post is pending. If the write throws, neither flag changes.
 */
package mi;

import app.di2.ServiceLocator;
import app.article2.BlankArticle;

import java.io.IOException;
import io.reactivex.rxjava3.functions.Action;

public final class PostDraftCompletion implements Action {
    public final PostPublisher owner;
    public final BlankArticle post;

    public PostDraftCompletion(PostPublisher postPublisher, BlankArticle blankArticle) {
        this.owner = postPublisher;
        this.post = blankArticle;
    }

    @Override
    public final void run() throws IOException {
        this.owner.writeDraftCache(this.post);
        ServiceLocator.getInstance().getGeneralInfoProvider().setHasPostDraft(true);
        ServiceLocator.getInstance().getGeneralInfoProvider().setPostPending(false);
    }
}
