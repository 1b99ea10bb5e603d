package preload;

import com.evsanor.pressreader.android.core.catalog.Publication;

import java.util.Collections;
import java.util.List;

import app.core.ServiceRepository;
import deviceid.AppConfig;

/**
 * Preloads the primary service's catalogue at startup when the preload section of the app
 * config is enabled, and keeps the publications it loaded.
 */
public final class PreloadManager {
    public final AppConfig appConfig;
    public final ServiceRepository serviceManager;
    public volatile List<Publication> preloaded = Collections.emptyList();

    public PreloadManager(AppConfig appConfig, ServiceRepository serviceManager) {
        this.appConfig = appConfig;
        this.serviceManager = serviceManager;
    }
}
