package app.receipts;

import android.app.Activity;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import imageloader.ThumbnailRequest;
import imageloader.ThumbnailSize;
import imageloader.ThumbnailSpec;

/**
 * Called by the UI with an activity and a pixel width. The width selects the thumbnail size for
 * the newspaper, and the decoded bitmap reaches the view model through BitmapTarget.
 */
public final class ThumbnailLoader extends in.j_2 implements hn.p_2 {
   public final PaymentViewModel viewModel;
   public final NewspaperInfo info;

   @Override
   public Object l(Object o, Object o1) {
      Activity glideRequest = (Activity) o;
      int width = ((Number) o1).intValue();
      ThumbnailRequest loadingRequest = new ThumbnailRequest(info);
      loadingRequest.size = ThumbnailSize.fromWidth(width);
      ThumbnailSpec.Decoration width1 = ThumbnailSpec.Decoration.None;
      com.bumptech.glide.j_2 glide = loadingRequest.load(glideRequest);
      BitmapTarget target = new BitmapTarget(this);
      glide.R(target, null, glide, e4.e_2.a);
      return vm.m_2.a;
   }

   public ThumbnailLoader(PaymentViewModel viewModel, NewspaperInfo info) {
      super(2);
      this.viewModel = viewModel;
      this.info = info;
   }
}
