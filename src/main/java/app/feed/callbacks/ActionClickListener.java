/*
 * Packs three different click actions into one OnClickListener. Each constructor stores its four
 * arguments in untyped fields and fixes kind, and onClick casts the fields back according to kind.
 * Kind 0 hands a collection click to a BookmarksView. Kind 1 opens a collection from an options
 * menu and closes its dialog. Kind 2 hands a tool click, together with the clicked view, to
 * ArticleToolsBlock.
 */
package app.feed.callbacks;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.flows.BookmarksView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

import app.core.NetworkUtils;
import options.OptionsMenuHandler;
import app.reading2.Article;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, so it always matches the types the Object fields were given
     * there; onClick picks its casts by it.
     */
    public final int kind;
    public final Object owner;
    public final Object context;
    public final Object data;
    public final Object collection;

    public ActionClickListener(BookmarksView owner, Service context, String data, Collection collection) {
        this.kind = 0;
        this.owner = owner;
        this.context = context;
        this.data = data;
        this.collection = collection;
    }

    /**
     * Kind 2 fills the fields differently from the other constructors: data holds the Article and
     * collection holds the Tool.
     */
    public ActionClickListener(ArticleToolsBlock owner, Article data, Service context, ArticleToolsBlock.Tool collection) {
        this.kind = 2;
        this.owner = owner;
        this.data = data;
        this.context = context;
        this.collection = collection;
    }

    public ActionClickListener(OptionsMenuHandler owner, ReadingFlowListener context, Collection collection, androidx.appcompat.app.AlertDialog data) {
        this.kind = 1;
        this.owner = owner;
        this.context = context;
        this.collection = collection;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BookmarksView bookmarksView = (BookmarksView) this.owner;
                Service service = (Service) this.context;
                String text = (String) this.data;
                Collection collection = (Collection) this.collection;
                bookmarksView.onCollectionClick(service, text, collection);
                return;
            case 1:
                OptionsMenuHandler optionsMenuHandler = (OptionsMenuHandler) this.owner;
                ReadingFlowListener readingFlowListener = (ReadingFlowListener) this.context;
                Collection menuData = (Collection) this.collection;
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.data;
                Objects.requireNonNull(optionsMenuHandler);
                // Without a connection nothing happens and the dialog stays open; with one, the
                // collection opens first and the dialog is dismissed after.
                if (NetworkUtils.isNetworkConnected()) {
                    optionsMenuHandler.this$0.openCollection(readingFlowListener, menuData);
                    dialog.dismiss();
                }
                return;
            // Reached only by kind 2, the one branch that also passes on the clicked view.
            default:
                ArticleToolsBlock.onToolClick((ArticleToolsBlock) this.owner, (Article) this.data, (Service) this.context, (ArticleToolsBlock.Tool) this.collection, view);
                return;
        }
    }
}
