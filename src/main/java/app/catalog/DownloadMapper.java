/*
 * Function that, given a path string, returns a Single that runs an ImageUploader for the held
 * service, cache key, stream and listener on the io scheduler.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;

import java.io.InputStream;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import uploads.MultipartUpload;

public final class DownloadMapper implements Function {
    public final String cacheKey;
    public final Service service;
    public final InputStream stream;
    public final MultipartUpload.ProgressListener parser;

    public DownloadMapper(Service service, String cacheKey, InputStream stream, MultipartUpload.ProgressListener parser) {
        this.service = service;
        this.cacheKey = cacheKey;
        this.stream = stream;
        this.parser = parser;
    }

    @Override
    public final Object apply(Object o) {
        String path = (String) o;
        // Nothing uploads until the returned Single is subscribed, and subscribeOn moves that work
        // off the subscriber's thread; every call hands the same held stream to its uploader.
        return new SingleFromCallable<>(new ImageUploader(this.service, this.cacheKey, this.stream, path, this.parser)).subscribeOn(Schedulers.io());
    }
}
