package app.articles;

import android.graphics.Bitmap;

import app.actions.ArticleAction;
import app.cells.ArticleGridCell;
import app.cells.ArticleItem;
import app.cells.ArticleListener;
import app.di2.ServiceLocator;
import app.layout.ArticlePreviewLayoutManager;

import java.util.List;

/**
 * Shared base for article presenters. It holds subjects for bitmaps, actions and listeners, plus a
 * container for the subscriptions of running loads.
 */
public abstract class BaseArticlePresenter {

    public sm.a_2<Bitmap> bitmapSubject = new sm.a_2<>();
    public ArticlePreviewLayoutManager userSettings;
    public xl.a_2 disposables = new xl.a_2();
    public sm.a_2<ArticleAction> actionSubject = new sm.a_2<>();
    public sm.a_2<ArticleListener> listeners = new sm.a_2<>();

    public BaseArticlePresenter() {
        userSettings = ServiceLocator.getInstance().mapperProvider.get();
    }

    public abstract int getPageCount();

    public abstract int getSectionCount();

    public abstract String getLanguage();

    public abstract List<ArticleGridCell> getPageItems(int pageIndex);

    public abstract List<ArticleItem> getItems();

    public abstract void select(int pageIndex);

    public abstract boolean isSubscribed();

    public abstract void refresh();

    public abstract void subscribe();

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();


    /**
     * Runs ArticleImageLoader for the action's cell, sending success to Concat and failure to
     * ArticleErrorHandler. The observer is added to disposables so the load can be disposed with
     * the presenter.
     */
    public void loadArticle(ArticleAction action) {
        final ArticleGridCell pageItem = action.cell;

        im.n_2<Object> flow = new im.n_2<>(
                new ArticleImageLoader(this, pageItem));

        vl.v_2 transform = flow
                .z(rm.a_2.c)
                .p(wl.a_2.a());

        Concat onSuccess = new Concat(this);
        ArticleErrorHandler errorHandler = new ArticleErrorHandler(this);


        cm.g_2 observer = new cm.g_2<>(onSuccess, errorHandler);

        transform.c(observer);

        disposables.b(observer);
        // The action is emitted as soon as the load is started, not when it finishes.
        actionSubject.b(action);
    }

    /**
     * Returns the subscription; the caller owns it and must dispose it.
     */
    public xl.b_2 observeActions(yl.e_2<ArticleAction> consumer) {
        return actionSubject
                .l(wl.a_2.a())
                .n(consumer, am.a_2.e, am.a_2.c, am.a_2.d);
    }

}
