package flowviews;

import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopup;

import actions.ArticleActionListener;
import app.ads.adapter.DispatchHolder;
import app.reading2.Article;
import follow.FollowStatus;
import opinion.Opinion;

/**
 * The listener of the page menu the reading flow shows for an article's page. The popup's own
 * listener, taken when the callback is made, carries out every choice; the callback keeps the
 * number of the page the menu is for.
 */
public class OpenPageCallback implements ArticleActionListener {
    public final ArticlePopup popup;
    /** The page the menu is for; 0 for an article without a page. */
    public final int pageNumber;
    public final ArticleActionListener delegate;

    public OpenPageCallback(ArticlePopup popup, int pageNumber) {
        this.popup = popup;
        this.pageNumber = pageNumber;
        this.delegate = popup.actionListener;
    }

    @Override
    public void openArticle(String articleId, int location) {
        if (delegate != null) {
            delegate.openArticle(articleId, location);
        }
    }

    @Override
    public void openProfile(FollowStatus profile) {
        if (delegate != null) {
            delegate.openProfile(profile);
        }
    }

    @Override
    public void openOpinion(Opinion opinion) {
        if (delegate != null) {
            delegate.openOpinion(opinion);
        }
    }

    @Override
    public void openDispatch(DispatchHolder holder) {
        if (delegate != null) {
            delegate.openDispatch(holder);
        }
    }

    @Override
    public void openSettings() {
        if (delegate != null) {
            delegate.openSettings();
        }
    }

    @Override
    public void openPageView(Article article) {
        if (delegate != null) {
            delegate.openPageView(article);
        }
    }

    @Override
    public void openTextView(Article article) {
        if (delegate != null) {
            delegate.openTextView(article);
        }
    }

    @Override
    public void translate(Article article) {
        if (delegate != null) {
            delegate.translate(article);
        }
    }

    @Override
    public void listen(Article article) {
        if (delegate != null) {
            delegate.listen(article);
        }
    }

    @Override
    public void edit(Article article) {
        if (delegate != null) {
            delegate.edit(article);
        }
    }

    /** The menu is closed: the popup's listener lets go of what it held. */
    @Override
    public void release() {
        if (delegate != null) {
            delegate.release();
        }
    }
}
