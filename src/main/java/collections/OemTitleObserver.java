/*
 * Puts the publication's masthead into the collections toolbar title when catalog data arrives,
 * using the fragment's subscription.
 */
package collections;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.thanthi.dtnext.dtnextapplication.R;

import app.core.Resource;

import app.homefeed2.ArticleBinder;

public final class OemTitleObserver<T> implements Observer {

    public final CollectionsFragment fragment;

    public OemTitleObserver(CollectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource publicationResource = (Resource) o;

        // Nothing happens for a null resource, for a resource without a publication, or when the
        // toolbar or its title view is gone, so the title keeps whatever it showed before.
        if (publicationResource != null) {
            Publication publication = (Publication) publicationResource.getData();
            if (publication != null) {
                CollectionsFragment fragment = this.fragment;
                ViewGroup toolbar = fragment.toolbar;
                if (toolbar != null) {
                    TextView title = (TextView) toolbar.findViewById(R.id.oem_collections_title);
                    if (title != null) {
                        ArticleBinder.INSTANCE.loadMastheadImage(fragment.getSubscription(), publication, title, true);
                    }
                }
            }
        }
    }
}
