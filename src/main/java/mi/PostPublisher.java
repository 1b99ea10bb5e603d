/*
 * Publishes or saves a user post, using the network when connected and local work otherwise.
 * Online, the post is first sent through PostRequestFactory and, when publishing, then posted to
 * posts/publish with the article id. Offline, the work is wrapped in an Action that runs when the
 * Completable is subscribed. writeDraftCache and clearPostState manage the draft file and the two
 * general-info flags.
 */
package mi;

import android.content.Context;
import app.catalog.PostRequestFactory;

import com.google.gson.Gson;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.subscription.UiTask;
import app.handlers.DispatchRunnable;
import app.core.NetworkUtils;
import app.di2.ServiceLocator;
import accounts.TaskRunner;
import app.article2.BlankArticle;

import java.io.FileOutputStream;
import java.io.IOException;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle;

public class PostPublisher {
    /**
     * Resets both flags, so neither a draft nor a pending post is reported.
     */
    public final void clearPostState() {
        ServiceLocator.getInstance().getGeneralInfoProvider().setHasPostDraft(false);
        ServiceLocator.getInstance().getGeneralInfoProvider().setPostPending(false);
    }

    public Completable publishPost(Service service, BlankArticle blankArticle) {
        if (NetworkUtils.isNetworkConnected()) {
            // The create request must complete before the publish call; andThen keeps that order,
            // and DispatchRunnable runs only on success.
            return PostRequestFactory.createPostRequest(service, blankArticle).andThen(new CompletableFromSingle<>(new ServiceRequest(service, "posts/publish/" + blankArticle.getArticleId()).post())).doOnComplete(new DispatchRunnable(this));
        }
        return new CompletableFromAction(new TaskRunner(this, blankArticle));
    }

    public Completable savePost(Service service, BlankArticle blankArticle) {
        if (NetworkUtils.isNetworkConnected()) {
            return PostRequestFactory.createPostRequest(service, blankArticle).doOnComplete(new UiTask(this, blankArticle));
        }
        return new CompletableFromAction(new PostDraftCompletion(this, blankArticle));
    }

    public final void writeDraftCache(BlankArticle blankArticle) throws IOException {
        FileOutputStream openFileOutput = ServiceLocator.getInstance().applicationContext.openFileOutput("post_draft_cache", Context.MODE_PRIVATE);
        try {
            // The post is stored as Gson JSON in the platform default charset, replacing any
            // earlier draft.
            openFileOutput.write(new Gson().toJson((Object) blankArticle).getBytes());
        } finally {
            openFileOutput.close();
        }
    }
}
