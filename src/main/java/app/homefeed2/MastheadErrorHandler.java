package app.homefeed2;

import app.feed.callbacks.ReadingFlowListener;
import app.layout.ArticlePreviewLayoutManager;
import app.pages.PageSet;

/**
 * On a load error it logs and still binds the page set, with no name, no masthead and
 * left-to-right, so the row is never left unbound.
 */
public final class MastheadErrorHandler<T> implements yl.e_2 {
    public final PageSetViewHolder target;
    public final PageSet pageSet;
    public final ReadingFlowListener listener;
    public final ArticlePreviewLayoutManager settings;

    @Override
    public void accept(Object o) {
        Throwable th = (Throwable) o;
        e7.p_2.e(th, "throwable");
        th.printStackTrace();
        e7.p_2.d(pageSet, "pageSet");
        target.bindPageSet(pageSet, null, null, false, listener, settings);
    }

    public MastheadErrorHandler(PageSetViewHolder pageSetViewHolder, PageSet pageSet, ReadingFlowListener readingFlowListener, ArticlePreviewLayoutManager layoutManager) {
        this.target = pageSetViewHolder;
        this.pageSet = pageSet;
        this.listener = readingFlowListener;
        this.settings = layoutManager;
    }
}
