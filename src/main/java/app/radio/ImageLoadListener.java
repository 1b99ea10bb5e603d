/*
 * Glide request listener that falls back from the masthead image to the text title. When loading
 * fails it shows the toolbar title text and hides the masthead view, so the toolbar still shows a
 * title. A successful load changes nothing. Both callbacks return false, which leaves Glide to
 * apply the resource or its error handling to the target as usual.
 */
package app.radio;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cells.ArticleGridCell;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final RadioListenViewController fragment;

    public ImageLoadListener(RadioListenViewController radioListenViewController, ArticleGridCell articleGridCell) {
        this.fragment = radioListenViewController;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        // Returning false lets Glide deliver the drawable to the target itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        TextView textView = this.fragment.toolbarTitle;
        // Either view may still be null before onCreateView finds it, so each one is touched only
        // when present.
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        ImageView imageView = this.fragment.toolbarMasthead;
        if (imageView == null) {
            return false;
        }
        imageView.setVisibility(View.GONE);
        return false;
    }
}
