package progress;

import android.widget.ProgressBar;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

import app.articleview.CreatePostController;
import uploads.MultipartUpload;

/**
 * Shows an image upload's progress, in percent, on a progress bar: the comment editor's
 * uploadProgress bar, or the bar of the image being added to a post.
 */
public final class ProgressListener implements MultipartUpload.ProgressListener {

    public final ProgressBar progressBar;

    public ProgressListener(AddCommentView view) {
        this.progressBar = view.uploadProgress;
    }

    public ProgressListener(CreatePostController controller, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /** Posted to the bar, so it may be called from the uploading thread. */
    @Override
    public void onProgress(long written, long total) {
        final int percent = total > 0 ? (int) (written * 100 / total) : 0;
        progressBar.post(() -> progressBar.setProgress(percent));
    }
}
