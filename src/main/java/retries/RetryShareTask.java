package retries;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

import kotlin.Triple;

/**
 * A share that waited for the reader to sign in, run again with the same request.
 */
public final class RetryShareTask implements Runnable {
    public final ArticleContextPopup popup;
    public final Triple request;

    public RetryShareTask(ArticleContextPopup popup, Triple request) {
        this.popup = popup;
        this.request = request;
    }

    @Override
    public void run() {
        popup.share(request);
    }
}
