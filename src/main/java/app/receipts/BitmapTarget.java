/*
 * Takes the image Glide delivers for a ThumbnailLoader request, casts it to Bitmap and sets it on
 * the owning PaymentViewModel's logoBitmap.
 */
package app.receipts;

import android.graphics.Bitmap;

public final class BitmapTarget extends com.bumptech.glide.request.target.SimpleTarget {
   public final ThumbnailLoader loader;

   public BitmapTarget(ThumbnailLoader loader) {
      super();
      this.loader = loader;
   }

   @Override
   public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
      Bitmap bitmap = (Bitmap) resource;
      loader.viewModel.logoBitmap.setValue(bitmap);
   }
}
