package catalog.ui;

import com.evsanor.pressreader.android.core.Service;

import services.ServiceLookup;
import app.catalog.ImageUrlApi;

public final class ServiceNameUpdater implements yl.a_2 {

    public final HubViewModel hubViewModel;

    public ServiceNameUpdater(HubViewModel hubViewModel) {
        this.hubViewModel = hubViewModel;
    }

    @Override
    public final void run() {
        Service service = ServiceLookup.currentService("ServiceLocator.getInstance()");
        if (service != null) {
            String url = (String) ImageUrlApi.getThumbnailUrl(service).getUrl();
            this.hubViewModel.messageData.i(url);
        }
    }
}
