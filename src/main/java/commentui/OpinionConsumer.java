package commentui;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddOpinionView;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Mode 0 takes the typed text once typing pauses and loads suggestions for it; mode 1 takes a
 * failed suggestions load and hides the progress.
 */
public final class OpinionConsumer implements Consumer {
    public final AddOpinionView view;
    public final int mode;

    public OpinionConsumer(AddOpinionView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void accept(Object o) {
        switch (mode) {
            case 0:
                // The handler is dropped on detach; nothing is loaded without it.
                if (view.handler != null) {
                    view.loadSuggestedOpinions();
                }
                return;
            default:
                ((Throwable) o).printStackTrace();
                view.progress.setVisibility(View.GONE);
        }
    }
}
