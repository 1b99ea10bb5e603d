/*
 * Fetches the titles view XML from the loader's service when called, asking it to ignore its
 * cache, and returns the raw response.
 */
package catalog;

import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import java.util.concurrent.Callable;

public final class TitlesViewFetcher<V> implements Callable {

    public final CustomCatalogXmlLoader loader;

    @Override
    public Object call() throws Exception {
        XmlRequest xmlRequest = new XmlRequest("get-titles-view", false, true);
        xmlRequest.body = "<ignore-cache>true</ignore-cache>";
        // The loader's service is read when call runs, not when the fetcher is constructed.
        xmlRequest.execute(this.loader.service);
        return xmlRequest.response;
    }

    public TitlesViewFetcher(CustomCatalogXmlLoader loader) {
        this.loader = loader;
    }
}
