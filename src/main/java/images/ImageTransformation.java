package images;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

/**
 * Fits a cover or gift picture inside its image view, keeping the whole picture and its shape
 * (scaled down or up to the view's size, nothing cropped). Glide's own fit-centre does it.
 */
public final class ImageTransformation extends FitCenter {
}
