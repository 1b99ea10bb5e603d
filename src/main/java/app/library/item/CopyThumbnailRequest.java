/*
 * Thumbnail request that passes its two flags through to ThumbnailRequest and fixes the other
 * arguments. Its transform runs the full bitmap region through Bitmap.createBitmap and returns the
 * postProcess result.
 */
package app.library.item;

import android.graphics.Bitmap;

import app.core.ServiceDetails;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.thumbnail.ThumbnailRequest;

public final class CopyThumbnailRequest extends ThumbnailRequest {

    public CopyThumbnailRequest(ServiceDetails newspaper, CompositeDisposable subscription, String baseUrl, int width, int height, boolean primaryOption, boolean secondaryOption) {
        super(newspaper, subscription, baseUrl, width, height, primaryOption, false, secondaryOption, null, 256);
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        Bitmap copy = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return this.postProcess(copy);
    }

}
