/*
 * A Callable that downloads get-bundles XML from a Service and returns the parsed Bundle list.
 * Listeners attached to the request's element tree before execution fill shared state as the
 * document is parsed. Bundle elements are built using a shared current-category holder, a position
 * counter and the result list. Items under cids are handled with the same current holder, and
 * bundle-group elements collect bundle ids.
 */
package app.catalog;

import android.sax.Element;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import holders.LongHolder;
import core.ValueHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class BundleLoader<V> implements Callable {
    public final Service service;

    @Override
    public Object call() throws Exception {
        Service service = this.service;
        ValueHolder currentCategory = new ValueHolder<>();
        currentCategory.value = null;
        LongHolder position = new LongHolder();
        position.value = 0L;
        ArrayList bundles = new ArrayList<>();
        ArrayList bundleIds = new ArrayList<>();
        XmlRequest bundlesRequest = new XmlRequest("get-bundles", false, false);
        Element bundleElement = bundlesRequest.root.getChild("bundles").getChild("bundle");
        Element bgElement = bundlesRequest.root.getChild("bundle-groups").getChild("bundle-group");
        BundleParseListener bundleListener = new BundleParseListener(currentCategory, service, position, bundles);
        bundleElement.setStartElementListener(bundleListener);
        bundleElement.getChild("cids").getChild("item").setStartElementListener(new NewspaperBundleListener(currentCategory));
        bgElement.setStartElementListener(new BundleIdListListener(bundleIds));
        // Parsing happens during this call with a 30000 timeout argument, so every listener must
        // be registered beforehand.
        bundlesRequest.execute(service, null, 30000);
        Iterator iterator = bundles.iterator();

        // bundles that belong to no bundle group are marked
        while (iterator.hasNext()) {
            Bundle item = (Bundle) iterator.next();
            // contains is a linear list search, so each bundle is checked against every collected
            // group id.
            item.standalone = !bundleIds.contains(item.id);
        }

        return bundles;
    }

    public BundleLoader(Service service) {
        this.service = service;
    }
}
