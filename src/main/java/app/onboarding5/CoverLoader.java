/*
 * Loads a newspaper cover into a view once the view is about to be drawn. loadCover tags the view
 * with the item's hash and waits for the next pre-draw pass. It then builds an ImageRequest sized
 * to the nearest supported width and passes it to loadListener, together with a CoverCompletion
 * that delivers the bitmap only while the tag still matches.
 */
package app.onboarding5;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.imageloader.ImageLoaderManager;
import app.imageloader.ImageRequest;
import app.imageloader.ImageSizes;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class CoverLoader {
    /**
     * Does the actual bitmap load. While it is null, loadCover still tags the view but never
     * requests an image.
     */
    public BitmapLoadListener loadListener;

    public CoverLoader() {}

    public final void loadCover(final View view, final NewspaperInfo info, final Function1<? super Bitmap, Unit> completion) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The item's hash marks which item the view shows. A later loadCover on the same view
        // replaces it: after hash 42 comes hash 77, an earlier pending callback compares against
        // 77 and stops.
        final int hash = info.hashCode();
        view.setTag(hash);
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so it runs once for each loadCover call.
                // Returning true lets the draw go ahead.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                // only load if the view was not rebound to another item meanwhile
                if (Intrinsics.areEqual(view.getTag(), hash)) {
                    final CoverLoader loader = CoverLoader.this;
                    final View targetView = view;
                    final NewspaperInfo newspaperInfo = info;
                    final Function1<? super Bitmap, Unit> callback = completion;
                    Intrinsics.checkNotNullParameter(targetView, "view");
                    Intrinsics.checkNotNullParameter(newspaperInfo, "newspaperInfo");
                    Intrinsics.checkNotNullParameter(callback, "completion");
                    final ImageRequest request = new ImageRequest(newspaperInfo);
                    // The width is read during pre-draw, after layout, so it reflects the measured
                    // view.
                    request.width = ImageSizes.nearestWidth(targetView.getWidth());
                    final ImageLoaderManager.ScaleType scaleType = ImageLoaderManager.ScaleType.None;
                    final int hashCode = newspaperInfo.hashCode();
                    // Sets the same hash that was just checked; the completion captures this value
                    // for its own check.
                    targetView.setTag(hashCode);
                    final BitmapLoadListener loadListener = loader.loadListener;
                    if (loadListener != null) {
                        loadListener.loadBitmap(request, new CoverCompletion(targetView, hashCode, callback));
                    }
                }
                return true;
            }
        });
    }

    public interface BitmapLoadListener {
        void loadBitmap(final ImageRequest request, final Function1<? super Bitmap, Unit> completion);

        /** The same load as loadBitmap, under the name the onboarding callbacks give it. */
        default void loadCover(final ImageRequest request, final Function1<? super Bitmap, Unit> completion) {
            loadBitmap(request, completion);
        }
    }
}
