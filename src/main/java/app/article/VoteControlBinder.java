package app.article;

import android.view.View;
import menu.MenuItem2;
import app.reading2.Article;
import flow.VotesController;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

/**
 * Binds the vote control of an article context popup's vote menu item to its row.
 */
public final class VoteControlBinder implements MenuItem2.Binder {
    public final ArticleContextPopup.VoteMenuItem flowHolder;
    public final Article article;

    @Override
    public final void bind(View it) {
        // The vote action shares the popup's disposables, so disposing them also ends the action's
        // work.
        new VotesController(article, it, flowHolder.getPopup().disposables, true);
    }

    public VoteControlBinder(ArticleContextPopup.VoteMenuItem flowHolder, Article article) {
        this.flowHolder = flowHolder;
        this.article = article;
    }
}
