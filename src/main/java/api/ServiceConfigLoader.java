package api;

import app.catalog.ConfigLoader;

import com.evsanor.pressreader.android.core.Service;

import core.ServiceConfig;

import java.util.Map;

/**
 * Loads a service's configuration with its get-config command and keeps it on the service. It
 * blocks, so it has to run off the main thread.
 */
public final class ServiceConfigLoader {
    private ServiceConfigLoader() {
    }

    /**
     * The service's configuration, also stored in service.config; null when the request fails, so
     * the caller treats the service as having nothing enabled.
     */
    public static ServiceConfig load(Service service) {
        Map values;
        try {
            values = (Map) new ConfigLoader<>(service).call();
        } catch (Exception e) {
            return null;
        }
        ServiceConfig config = new ServiceConfig();
        Object mirovik = values.get("mirovik.enabled");
        config.mirovikEnabled = "true".equalsIgnoreCase(String.valueOf(mirovik)) || "1".equals(mirovik);
        service.config = config;
        return config;
    }
}
