/*
 * A one-argument Kotlin function object that sets a loaded preview bitmap on a catalog item
 * holder's image view and returns Unit. The Lambda base gets arity 1. A null bitmap makes the
 * Intrinsics parameter check throw, so the image view is never touched.
 */
package telvoria;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PreviewBitmapSetter extends Lambda implements Function1 {
    public final CatalogItemsAdapter.ItemViewHolder holder;

    @Override
    public Object invoke(Object o) {
        Bitmap bitmap = (Bitmap) o;
        Intrinsics.checkNotNullParameter(bitmap, "it");
        holder.imageView.setImageBitmap(bitmap);
        return Unit.INSTANCE;
    }

    public PreviewBitmapSetter(CatalogItemsAdapter.ItemViewHolder holder) {
        super(1);
        this.holder = holder;
    }
}
