package app.receipts;

import android.graphics.Bitmap;

/**
 * Stores the loaded logo, which also stops later loads from requesting it again.
 */
public final class BitmapTarget extends b4.j_2 {
   public final ThumbnailLoader loader;

   public BitmapTarget(ThumbnailLoader loader) {
      super();
      this.loader = loader;
   }

   @Override
   public void f(Object resource, c4.d_2 transition) {
      Bitmap bitmap = (Bitmap) resource;
      loader.viewModel.logoBitmap.l(bitmap);
   }
}
