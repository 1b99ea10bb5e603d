/*
 * When the catalog resource carries a publication and the collection's name is null or empty,
 * loads that publication's masthead into the toolbar title view. A named collection keeps its text
 * title, and a null resource, missing data or a cleared toolbar skips the update. The load uses
 * the controller's subscription container.
 */
package app.collection;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.thanthi.dtnext.dtnextapplication.R;

import app.core.Resource;
import app.homefeed2.ArticleBinder;

public final class TitleObserver<T> implements Observer {
    public final CollectionController controller;

    public TitleObserver(CollectionController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object obj) {
        Resource res = (Resource) obj;
        if (res == null) return;

        Publication publication = (Publication) res.getData();
        if (publication == null) return;

        String t = CollectionController.getModel(controller).getCollection().name;
        if (!(t == null || t.length() == 0)) return;

        Toolbar toolbar = controller.toolbar;
        if (toolbar == null) return;

        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        if (textView == null) return;

        ArticleBinder.INSTANCE.loadMastheadImage(controller.getSubscription(), publication, textView, true);
    }
}
