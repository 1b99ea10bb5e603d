package app.hub;

import app.catalog.ClientConfigService;
import app.issues.ServiceHelper;
import com.evsanor.pressreader.android.core.Service;

/**
 * Stores the current service's thumbnail URL as the hub search term. Without a service,
 * configValue keeps its value.
 */
public final class ServiceConfigLoader implements yl.a_2 {
    public final HubSearchViewModel owner;

    @Override
    public final void run() {
        Service service = ServiceHelper.getService("ServiceLocator.getInstance()");
        if (service != null) {
            this.owner.configValue = (String) ClientConfigService.getThumbnailUrl(service).e();
            ClientConfigService.getImagesUrl(service).e();
        }
    }

    public ServiceConfigLoader(HubSearchViewModel owner) {
        this.owner = owner;
    }
}
