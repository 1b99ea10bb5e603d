package events;

import app.images.ImageConfig;
import io.reactivex.rxjava3.core.Observable;
import model.ImageServer;

/**
 * Where the current service's images come from, as an ImageConfig: the current image server
 * first, then each one picked later.
 */
public final class ServiceEvents {
    private ServiceEvents() {
    }

    public static Observable<ImageConfig> observe() {
        return ImageServer.observe().map(server -> new ImageConfig(server.baseUrl));
    }
}
