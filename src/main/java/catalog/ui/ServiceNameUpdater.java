/*
 * Action that fetches the thumbnail URL of the current service and posts it to the view model's
 * messageData. blockingGet holds the calling thread until the URL arrives, and when there is no
 * current service nothing is posted.
 */
package catalog.ui;

import com.evsanor.pressreader.android.core.Service;

import app.di2.ServiceLocator;
import app.catalog.ImageUrlApi;
import io.reactivex.rxjava3.functions.Action;

public final class ServiceNameUpdater implements Action {

    public final HubViewModel hubViewModel;

    public ServiceNameUpdater(HubViewModel hubViewModel) {
        this.hubViewModel = hubViewModel;
    }

    @Override
    public final void run() {
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        if (service != null) {
            String url = ImageUrlApi.getThumbnailUrl(service).blockingGet();
            this.hubViewModel.messageData.postValue(url);
        }
    }
}
