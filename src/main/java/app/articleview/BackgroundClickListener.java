package app.articleview;

import android.view.View;

/**
 * Tapping the background around the article closes the controller.
 */
public final class BackgroundClickListener implements View.OnClickListener {
    public final BaseController controller;

    public BackgroundClickListener(BaseController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.finish();
    }
}
