/*
 * Deferred logo load carried by the ShowLogo event: the receiver supplies an Activity and a width,
 * and invoke builds a ThumbnailRequest for the stored newspaper info, sizes it through
 * ThumbnailSize.fromWidth and hands Glide a BitmapTarget that fills the view model's logoBitmap.
 */
package app.receipts;

import android.app.Activity;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.thumbnail.ThumbnailRequest;
import imageloader.ThumbnailSize;
import imageloader.ThumbnailSpec;

public final class ThumbnailLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   public final PaymentViewModel viewModel;
   public final NewspaperInfo info;

   @Override
   public Object invoke(Object o, Object o1) {
      // The first argument must be an Activity and the second a Number, or these casts throw.
      Activity glideRequest = (Activity) o;
      int width = ((Number) o1).intValue();
      ThumbnailRequest loadingRequest = new ThumbnailRequest(info);
      loadingRequest.width = ThumbnailSize.fromWidth(width);
      ThumbnailSpec.Decoration width1 = ThumbnailSpec.Decoration.None;
      com.bumptech.glide.RequestBuilder glide = loadingRequest.load(glideRequest);
      BitmapTarget target = new BitmapTarget(this);
      glide.into(target);
      return kotlin.Unit.INSTANCE;
   }

   public ThumbnailLoader(PaymentViewModel viewModel, NewspaperInfo info) {
      super(2);
      this.viewModel = viewModel;
      this.info = info;
   }
}
