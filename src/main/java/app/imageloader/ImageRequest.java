package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

/**
 * A cover request for one issue that is loaded as a Bitmap rather than into a view: the same
 * thumbnail server URL as NewspaperImageTarget, at the width set on it.
 */
public class ImageRequest extends NewspaperImageTarget {

    public ImageRequest(NewspaperInfo newspaperInfo) {
        super(newspaperInfo);
    }

    public int getWidth() {
        return width;
    }

    /** A Glide request for the cover as a Bitmap, bound to context's lifecycle. */
    public RequestBuilder<Bitmap> requestBitmap(Context context) {
        return Glide.with(context).asBitmap().load(getUrl());
    }
}
