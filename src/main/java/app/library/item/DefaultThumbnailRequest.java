/*
 * Thumbnail request with every option flag off, built for the given newspaper or, depending on one
 * mask bit, for an empty Publication. Its transform passes the whole bitmap through postProcess
 * unscaled.
 */
package app.library.item;

import android.graphics.Bitmap;

import app.core.ServiceDetails;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.thumbnail.ThumbnailRequest;

import com.evsanor.pressreader.android.core.catalog.Publication;

public final class DefaultThumbnailRequest extends ThumbnailRequest {

    // Bit 0x10 of the mask replaces the given newspaper with an empty publication.
    public DefaultThumbnailRequest(CompositeDisposable subscription, String baseUrl, int width, int height, ServiceDetails newspaper, int defaultsMask) {
        // Only bit 0x10 is read, so every other mask bit has no effect here.
        super((defaultsMask & 0x10) != 0 ? new Publication() : newspaper, subscription, baseUrl, width, height, false, false, false, null, 256);
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {

        Bitmap ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return postProcess(ret);
    }
}
