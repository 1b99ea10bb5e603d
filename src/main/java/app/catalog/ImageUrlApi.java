/*
 * Loads the image base URL and the thumbnail host list from a service's XML API, each falling back
 * to a built-in default when the request fails, and fetches the client config as JSON. The
 * thumbnail path picks one host at random through RandomUrlPicker, which publishes it to
 * IMAGES_URL. IMAGES_URL starts as an empty string, so a subscriber gets a value even before any
 * thumbnail load.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import app.core.ValueBox;
import app.di2.ServiceLocator;
import app.rx.ErrorHandlers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.concurrent.Callable;

public final class ImageUrlApi {
    public static final ImageUrlApi INSTANCE = null;
    /**
     * A BehaviorSubject replays its latest value to each new subscriber.
     */
    public static final BehaviorSubject<String> IMAGES_URL = BehaviorSubject.createDefault("");
    public static final List<String> thumbnailHosts = CollectionsKt.listOf("https://cdn-img.example/docserver/getimage.aspx");

    public static final Single<String> getImagesUrl(final Service service) {
        Callable callable = new Callable() {
            @Override
            public Object call() throws Exception {
                // The null check runs inside the callable, so a null service becomes an error of
                // the Single, which onErrorReturnItem then replaces with the default URL.
                if (service == null) {
                    throw new IllegalArgumentException("Service is null");
                }
                // Seeding the box with the default means a response with no images-url element
                // still yields that URL.
                ValueBox holder = new ValueBox<>("https://cdn-res.example/res/en-us/g3/t259784075/images/");
                XmlRequest request = new XmlRequest("get-images-url", false, false);
                request.root.getChild("images-url").setEndTextElementListener(new TextValueListener(holder));
                request.execute(service);
                return (String) holder.value;
            }
        };
        // The tag starts with the service key; with a null service it reads null/getImagesUrls.
        return new SingleFromCallable<>(callable).subscribeOn(Schedulers.io()).onErrorReturnItem("https://cdn-res.example/res/en-us/g3/t259784075/images/")
                .compose(ErrorHandlers.withTag((service != null ? service.getKey() : null) + "/getImagesUrls"));
    }

    public static final Single<String> getThumbnailUrl(Service service) {
        // On failure the fixed thumbnailHosts list stands in for the loaded one, and map then
        // picks one entry from whichever list arrives.
        return new SingleFromCallable<>(new ThumbnailUrlLoader(service)).subscribeOn(Schedulers.io()).onErrorReturnItem(thumbnailHosts)
                .compose(ErrorHandlers.withTag((service != null ? service.getKey() : null) + "/getThumbnailUrls")).map(RandomUrlPicker.INSTANCE);
    }

    public static final Single<JsonElement> getClientConfig() {
        // Uses the current service from the review provider, not a passed-in one.
        return new ServiceRequest(ServiceLocator.getInstance().getReviewProvider().getCurrent(), "v1/clientconfig").execute().compose(ErrorHandlers.withTag("v1/clientconfig"));
    }
}
