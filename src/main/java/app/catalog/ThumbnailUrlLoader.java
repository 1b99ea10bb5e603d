/*
 * Callable that requests thumbnail URLs from a service and returns them in response order, without
 * blanks or duplicates.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ThumbnailUrlLoader<V> implements Callable {
    public final Service service;

    public ThumbnailUrlLoader(Service service) {
        this.service = service;
    }

    @Override
    public Object call() throws Exception {
        ArrayList arrayList = new ArrayList<>();
        XmlRequest xmlRequest = new XmlRequest("get-thumbnail-urls", false, false);
        // useCache is cleared so the result is not taken from the request's cache.
        xmlRequest.useCache = false;
        xmlRequest.root.getChild("thumbnailUrls").getChild("thumbnailUrl").setEndTextElementListener(new UniqueTextListener(arrayList));
        xmlRequest.execute(this.service);
        // A response with no thumbnailUrl elements yields an empty list, not an error.
        return arrayList;
    }
}
