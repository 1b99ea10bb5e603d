/*
 * Fetches the user's active bundles with a get-active-user-bundles XML request and returns the
 * list handed to BundleProductListener. SAX listeners are registered on each user-bundle element
 * and on its bundle-items/item children before execute runs, because parsing happens inside
 * execute. The shared holder lets item callbacks reach the bundle being parsed.
 */
package app.catalog;

import android.sax.Element;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class UserBundlesCallable<V> implements Callable {
    public final Service service;

    @Override
    public Object call() throws Exception {
        ArrayList list = new ArrayList<>();
        XmlRequest request = new XmlRequest("get-active-user-bundles", false, false);
        // Holds the bundle currently being parsed so that its items can be attached to it
        kotlin.jvm.internal.Ref.ObjectRef holder = new kotlin.jvm.internal.Ref.ObjectRef<>();
        holder.element = null;
        Element bundle = request.root.getChild("user-bundles").getChild("user-bundle");
        bundle.setStartElementListener(new BundleProductListener(list, holder));
        bundle.getChild("bundle-items").getChild("item").setStartElementListener(new PublicationListener(this, holder));
        request.execute(service);
        return list;
    }

    public UserBundlesCallable(Service service) {
        this.service = service;
    }
}
