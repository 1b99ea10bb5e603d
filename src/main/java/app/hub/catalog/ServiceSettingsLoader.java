/*
 * Loads the current service's catalog and thumbnail server, then records the service name and
 * whether the hub runs in single-title mode. It makes blocking calls, so the view model runs it on
 * an io thread and refreshes the hub only after it completes. When there is no current service it
 * changes nothing, and singleTitleMode keeps its earlier value.
 */
package app.hub.catalog;

import app.catalog.ImageUrlApi;
import app.catalog.ServiceRegistry;

import com.evsanor.pressreader.android.core.Service;

import catalog.CatalogCache;

import app.di2.ServiceLocator;

import utils.ArrayUtils;
import io.reactivex.rxjava3.functions.Action;

public final class ServiceSettingsLoader implements Action {
    public final PublicationsViewModel viewModel;

    @Override
    public final void run() {
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        if (service != null) {
            // The returned catalog is not kept here.
            CatalogCache.getCatalog(service);
            // Picks the thumbnail server that covers load from (ImageUrlApi.IMAGES_URL).
            ImageUrlApi.getThumbnailUrl(service).blockingGet();
            this.viewModel.selectedServiceName = service.getName();
            // Single-title mode is on when the feature preference is enabled or the registry
            // reports exactly one title for the service key. For example, two titles with the
            // preference off give false.
            this.viewModel.singleTitleMode = ServiceLocator
                    .getInstance().getAppSettings().prefs.enabled || ServiceRegistry
                            .find("ServiceLocator.getInstance()")
                            .countTitles(ArrayUtils.getServiceKey(service)) == 1;
        }
    }

    public ServiceSettingsLoader(PublicationsViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
