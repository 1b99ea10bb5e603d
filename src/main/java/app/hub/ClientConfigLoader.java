/*
 * Runs as an RxJava Action that fetches two URLs for the current service and stores them on a
 * PublicationsSearchViewModel: the thumbnail URL goes into lastQuery and the images URL into
 * currentCid. Both fetches block the calling thread, one after the other.
 */
package app.hub;

import com.evsanor.pressreader.android.core.Service;

import app.catalog.ImageUrlApi;
import app.issues.ServiceHelper;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Action;

public final class ClientConfigLoader implements Action {

    public final PublicationsSearchViewModel owner;

    public ClientConfigLoader(PublicationsSearchViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final Service service = ServiceHelper.getService("ServiceLocator.getInstance()");
        // With no service nothing is fetched, and both fields keep their earlier values.
        if (service != null) {
            String defaultService = ImageUrlApi.getThumbnailUrl(service).blockingGet();
            Intrinsics.checkNotNullExpressionValue(defaultService, "ClientConfigService.getT\u2026rl(service).blockingGet()");
            owner.lastQuery = defaultService;
            defaultService = ImageUrlApi.getImagesUrl(service).blockingGet();
            owner.currentCid = defaultService;
        }
    }

}
