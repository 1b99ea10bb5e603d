/*
 * Removes a bookmark from a BookmarksView's adapter when an Rx event arrives, then refreshes the
 * view's empty state; kind chooses the event type and where the removed key comes from.
 */
package app.feed.callbacks;

import com.evsanor.pressreader.android.reading.nativeflow.flows.BookmarksView;

import articles.ArticleEvent;
import busevents.StringAction;
import io.reactivex.rxjava3.functions.Consumer;

public final class BookmarksConsumer implements Consumer {
    public final int kind;
    public final BookmarksView bookmarksView;

    public BookmarksConsumer(BookmarksView bookmarksView, int i) {
        this.kind = i;
        this.bookmarksView = bookmarksView;
    }

    @Override // Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            // Kind 0 expects a StringAction and removes by its value; any other kind expects an
            // ArticleEvent and removes by its item's id.
            case 0:
                BookmarksView bookmarksView = this.bookmarksView;
                StringAction stringAction = (StringAction) obj;
                bookmarksView.adapter.remove(stringAction.value);
                // Runs after the removal so the empty state reflects the shortened list.
                bookmarksView.updateEmptyState();
                return;
            default:
                BookmarksView bookmarksView2 = this.bookmarksView;
                ArticleEvent articleEvent = (ArticleEvent) obj;
                bookmarksView2.adapter.remove(articleEvent.item.id);
                bookmarksView2.updateEmptyState();
                return;
        }
    }
}
