package mi;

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

public class PostPublisher {
    /**
     * Clears both flags. The draft file itself is left on disk.
     */
    public final void clearPostState() {
        ServiceLocator.getInstance().getGeneralInfoProvider().setHasPostDraft(false);
        ServiceLocator.getInstance().getGeneralInfoProvider().setPostPending(false);
    }

    /**
     * Online, the post is saved and then published by its article id, in that order. Offline, the
     * work goes to TaskRunner.
     */
    public vl.b_2 publishPost(Service service, BlankArticle blankArticle) {
        if (NetworkUtils.isNetworkConnected()) {
            return PostRequestFactory.createPostRequest(service, blankArticle).c(new dm.k_2<>(new ServiceRequest(service, "posts/publish/" + blankArticle.getArticleId()).post())).i(new DispatchRunnable(this));
        }
        return new dm.g_2(new TaskRunner(this, blankArticle));
    }

    /**
     * Online, the post is saved to the service. Offline, only a local draft is kept.
     */
    public vl.b_2 savePost(Service service, BlankArticle blankArticle) {
        if (NetworkUtils.isNetworkConnected()) {
            return PostRequestFactory.createPostRequest(service, blankArticle).i(new UiTask(this, blankArticle));
        }
        return new dm.g_2(new PostDraftCompletion(this, blankArticle));
    }

    /**
     * Replaces any earlier draft, so only one draft exists under this file name.
     */
    public final void writeDraftCache(BlankArticle blankArticle) throws IOException {
        FileOutputStream openFileOutput = ServiceLocator.getInstance().applicationContext.openFileOutput("post_draft_cache", 0);
        openFileOutput.write(new Gson().toJson((Object) blankArticle).getBytes());
        openFileOutput.close();
    }
}
