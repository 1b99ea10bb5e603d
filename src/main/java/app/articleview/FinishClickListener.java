/*
 * Click listener that finishes its owner ArticleDetailsViewController whenever the clicked view is
 * tapped.
 */
package app.articleview;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {

    public final ArticleDetailsViewController owner;

    public FinishClickListener(ArticleDetailsViewController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.finish();
    }
}
