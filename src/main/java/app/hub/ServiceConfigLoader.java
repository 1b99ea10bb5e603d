/*
 * Action that, when a service is found, fetches the thumbnail URL and stores it in
 * HubSearchViewModel's configValue for getSearchTerm; blockingGet blocks, so the view model runs
 * it on a computation thread.
 */
package app.hub;

import app.catalog.ImageUrlApi;
import app.issues.ServiceHelper;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.rxjava3.functions.Action;

public final class ServiceConfigLoader implements Action {
    public final HubSearchViewModel owner;

    @Override
    public final void run() {
        Service service = ServiceHelper.getService("ServiceLocator.getInstance()");
        if (service != null) {
            this.owner.configValue = ImageUrlApi.getThumbnailUrl(service).blockingGet();
            ImageUrlApi.getImagesUrl(service).blockingGet();
        }
    }

    public ServiceConfigLoader(HubSearchViewModel owner) {
        this.owner = owner;
    }
}
