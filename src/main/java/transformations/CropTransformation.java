/*
 * Centre-crops bitmaps through Glide. Every instance counts as the same transformation, so cached
 * results are shared between them.
 */
package transformations;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Fills the target size with the image, cropping what falls outside around the centre.
 */
public class CropTransformation extends BitmapTransformation {
    private static final String ID = "transformations.CropTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * Equality by type alone lets Glide's memory cache treat any two instances as one
     * transformation; hashCode agrees by hashing the constant ID.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CropTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    /**
     * The disk cache key comes from ID's bytes, so changing ID makes Glide miss results cached
     * under the old key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
