/*
 * Shows the toolbar's menu icon only when the collections resource is a success holding a
 * non-empty collection; loading and error states hide it. A null resource, a cleared toolbar or a
 * missing icon leaves everything as it was.
 */
package app.collection;

import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Collection;

import app.core.Resource;
import ui.view.ViewUtils;

public final class MenuVisibilityObserver<T> implements Observer {
    public final CollectionController controller;

    public MenuVisibilityObserver(CollectionController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object obj) {
        Resource res = (Resource) obj;
        if (res == null) return;
        Toolbar toolbar = controller.toolbar;
        if (toolbar == null) return;

        ImageView imageView = (ImageView) toolbar.findViewById(R.id.collection_menu);
        if (imageView == null) return;

        boolean isVisible = (!(res instanceof Resource.Success)) ? false : !((Collection) ((Resource.Success) res).value).isEmpty();
        ViewUtils.setVisible(imageView, isVisible);
    }
}
