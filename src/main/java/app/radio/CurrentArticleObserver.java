/*
 * Resets the controller's playbackProgress to zero whenever a non-null Article is heard.
 */
package app.radio;

import androidx.lifecycle.Observer;
import app.reading2.Article;

/**
 * A new article starts: its progress starts from zero.
 */
public final class CurrentArticleObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public CurrentArticleObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        Article value = (Article) t;
        // Null articles and a progress view not yet created are skipped; the article's own fields
        // are never read.
        if (value != null && controller.playbackProgress != null) {
            controller.playbackProgress.setProgress(0);
        }
    }
}
