/*
 * On click, builds a NewspaperInfo from the first page of the page set (publication id, parsed
 * date and issue id) and asks the reading flow listener to open it, passing true. Any exception,
 * such as an empty page list or a date that does not parse, is swallowed and the click does
 * nothing.
 */
package app.homefeed2;

import android.view.View;

import app.feed.callbacks.ReadingFlowListener;
import app.pages.PageSet;
import app.pelridor.PageItem;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.util.List;

public final class FavoriteClickListener implements View.OnClickListener {
    public final PageSet pageSet;
    public final ReadingFlowListener listener;

    @Override
    public final void onClick(View view) {
        try {
            PageItem pageItem = (PageItem) ((List) pageSet.pages).get(0);
            NewspaperInfo newspaperInfo = new NewspaperInfo();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pageItem, "page");
            newspaperInfo.publicationId = pageItem.publicationId;
            // The date is parsed with PageItem.DATE_FORMAT; a parse failure stops the click before
            // openNewspaper is called.
            newspaperInfo.date = PageItem.DATE_FORMAT.parse(pageItem.date);
            newspaperInfo.issueId = pageItem.issueId;
            listener.openNewspaper(newspaperInfo, true);
        } catch (Exception ignored) {
        }
    }

    public FavoriteClickListener(PageSet pageSet, ReadingFlowListener readingFlowListener) {
        this.pageSet = pageSet;
        this.listener = readingFlowListener;
    }
}
