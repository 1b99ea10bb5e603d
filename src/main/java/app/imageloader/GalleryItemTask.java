/*
 * Background task that loads a gallery bitmap from a path and hands it to its ViewTarget, which
 * drops null results and results whose view has been rebound.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.reading2.BitmapLoader;

/**
 * Loads a gallery bitmap and applies it to the provided view
 */
public class GalleryItemTask extends ImageLoadTask {
   
    public String path;
    
    public GalleryItemTask(ImageView imageView, String path, int height) {
        super("LoadGalleryItemTask");
        // Bound with applyNullBitmap false, so the view keeps its current image until the new one
        // arrives.
        viewTarget.bind(imageView, path, false);
        this.path = path;
    }
    
    @Override
    public void run() {
        Bitmap bitmap = BitmapLoader.load(path);
        viewTarget.postBitmap(bitmap);
    }
}
