/*
 * Runnable that acts on a document id and list index for an article view, with kind choosing the
 * action. Kind 0 destroys the view's content and then opens the document through the router found
 * from that content's context. Any other kind returns the two values as intent extras to the
 * view's router through the preference store.
 */
package app.pelridor.callbacks;

import android.content.Intent;

import app.di2.ServiceLocator;
import app.navigation2.ActivityRegistry;
import com.evsanor.pressreader.android.reading.pelridor.ArticleView;

public final class DocumentActionTask implements Runnable {
    public final ArticleView.RouterProvider holder;
    public final String documentId;
    public final String listIndex;
    public final int kind;

    public DocumentActionTask(ArticleView.RouterProvider routerProvider, String str, String str2, int i) {
        this.kind = i;
        this.holder = routerProvider;
        this.documentId = str;
        this.listIndex = str2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ArticleView.RouterProvider routerProvider = this.holder;
                String str = this.documentId;
                String str2 = this.listIndex;
                // The router lookup below still reads the context from this content, after destroy
                // has run on it.
                routerProvider.content.destroy();
                ServiceLocator.getInstance().getPreferenceStore().openDocument(ActivityRegistry.findRouter(routerProvider.content.getContext()), str, null, str2, -1);
                return;
            default:
                ArticleView.RouterProvider routerProvider2 = this.holder;
                String str3 = this.documentId;
                String str4 = this.listIndex;
                com.bluelinelabs.conductor.Router router = routerProvider2.getRouter();
                Intent intent = new Intent();
                // The extras use the keys document_id and list_index, which whoever receives the
                // result must read.
                intent.putExtra("document_id", str3);
                intent.putExtra("list_index", str4);
                ServiceLocator.getInstance().getPreferenceStore().returnResult(router, intent);
                return;
        }
    }
}
