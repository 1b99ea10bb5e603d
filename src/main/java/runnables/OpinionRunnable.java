/*
 * Keeps one AddOpinionView and, each time it runs, makes that view's progress visible; as a
 * Runnable it can be run later on any thread or handler.
 */
package runnables;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddOpinionView;

/**
 * Shows the opinion view's progress while suggestions load.
 */
public final class OpinionRunnable implements Runnable {
    public final AddOpinionView view;

    public OpinionRunnable(AddOpinionView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Running it again changes nothing, since VISIBLE is set rather than toggled.
        view.progress.setVisibility(View.VISIBLE);
    }
}
