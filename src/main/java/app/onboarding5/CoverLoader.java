package app.onboarding5;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.imageloader.ImageLoaderManager;
import app.imageloader.ImageRequest;
import app.imageloader.ImageSizes;

import e7.p_2;

import hn.l_2;

import vm.m_2;

public final class CoverLoader {
    public BitmapLoadListener loadListener;

    public CoverLoader() {}

    /**
     * Loading waits for the view's next pre-draw, when its width is known for choosing the image
     * size. The tag records which item the view is bound to.
     */
    public final void loadCover(final View view, final NewspaperInfo info, final l_2<? super Bitmap, m_2> completion) {
        p_2.e(view, "view");
        final int hash = info.hashCode();
        view.setTag(hash);
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so each call loads at most one time.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                // only load if the view was not rebound to another item meanwhile
                if (p_2.a(view.getTag(), hash)) {
                    final CoverLoader loader = CoverLoader.this;
                    final View targetView = view;
                    final NewspaperInfo newspaperInfo = info;
                    final l_2<? super Bitmap, m_2> callback = completion;
                    p_2.e(targetView, "view");
                    p_2.e(newspaperInfo, "newspaperInfo");
                    p_2.e(callback, "completion");
                    final ImageRequest request = new ImageRequest(newspaperInfo);
                    // The request width is the size ImageSizes.nearestWidth gives for the view's
                    // current width.
                    request.width = ImageSizes.nearestWidth(targetView.getWidth());
                    final ImageLoaderManager.ScaleType scaleType = ImageLoaderManager.ScaleType.None;
                    final int hashCode = newspaperInfo.hashCode();
                    targetView.setTag(hashCode);
                    final BitmapLoadListener loadListener = loader.loadListener;
                    // With no loadListener nothing is loaded and the completion is never called.
                    if (loadListener != null) {
                        loadListener.loadBitmap(request, new CoverCompletion(targetView, hashCode, callback));
                    }
                }
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }

    public interface BitmapLoadListener {
        void loadBitmap(final ImageRequest request, final l_2<? super Bitmap, m_2> completion);
    }
}
