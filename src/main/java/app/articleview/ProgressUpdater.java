/*
 * Runnable that switches a progress bar to determinate mode and sets its maximum and current
 * value; for example, max 200 with progress 50 shows a quarter filled.
 */
package app.articleview;

import android.widget.ProgressBar;

public class ProgressUpdater implements Runnable {
    public final ProgressBar progressBar;
    public final int maxProgress;
    public final int currentProgress;

    public ProgressUpdater(CreatePostController controller, ProgressBar progressBar, int maxProgress, int currentProgress) {
        this.progressBar = progressBar;
        this.maxProgress = maxProgress;
        this.currentProgress = currentProgress;
    }

    @Override
    public void run() {
        progressBar.setIndeterminate(false);
        progressBar.setMax(maxProgress);
        progressBar.setProgress(currentProgress);
    }
}
