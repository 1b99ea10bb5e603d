/*
 * The error path for a masthead request: it prints the throwable and still binds the page set to
 * its view holder, with no name, no masthead URL and left-to-right layout. MastheadLoader handles
 * the success path with the same four captured values.
 */
package app.homefeed2;

import app.feed.callbacks.ReadingFlowListener;
import articlepreview.ArticlePreviewLayoutManager;
import app.pages.PageSet;
import io.reactivex.rxjava3.functions.Consumer;

public final class MastheadErrorHandler<T> implements Consumer {
    public final PageSetViewHolder target;
    public final PageSet pageSet;
    public final ReadingFlowListener listener;
    public final ArticlePreviewLayoutManager settings;

    @Override
    public void accept(Object o) {
        Throwable th = (Throwable) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(th, "throwable");
        th.printStackTrace();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pageSet, "pageSet");
        // The null name and URL and the false right-to-left flag let the card bind with its pages
        // but without masthead data.
        target.bindPageSet(pageSet, null, null, false, listener, settings);
    }

    public MastheadErrorHandler(PageSetViewHolder pageSetViewHolder, PageSet pageSet, ReadingFlowListener readingFlowListener, ArticlePreviewLayoutManager layoutManager) {
        this.target = pageSetViewHolder;
        this.pageSet = pageSet;
        this.listener = readingFlowListener;
        this.settings = layoutManager;
    }
}
