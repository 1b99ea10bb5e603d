package app.handlers;

import com.evsanor.pressreader.android.NewspaperView;

/**
 * Runnable so renderer.refresh(false) can be posted for this view.
 */
public class ViewRefresher implements Runnable {
    public final NewspaperView view;

    public ViewRefresher(NewspaperView view) {
        this.view = view;
    }

    @Override
    public void run()
    {
        view.renderer.refresh(false);
    }
}
