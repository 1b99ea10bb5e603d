package model;

import android.text.TextUtils;

import app.catalog.ImageUrlApi;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * The server that images are loaded from: paths and cids are appended to baseUrl. The current one
 * follows the image address picked for the service (ImageUrlApi.IMAGES_URL); until one is picked
 * there is none.
 */
public final class ImageServer {

    private static final BehaviorSubject<ImageServer> CURRENT = BehaviorSubject.create();

    static {
        ImageUrlApi.IMAGES_URL.filter(url -> !TextUtils.isEmpty(url)).map(ImageServer::new).subscribe(CURRENT);
    }

    public final String baseUrl;

    public ImageServer(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The current server; its value is null until an image address has been picked. */
    public static BehaviorSubject<ImageServer> current() {
        return CURRENT;
    }

    /** The current server, and each one after it. */
    public static Observable<ImageServer> observe() {
        return CURRENT;
    }
}
