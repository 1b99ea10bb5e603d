/*
 * Kotlin one-argument function that puts a loaded bitmap on the observer's cell, then returns
 * Unit.
 */
package app.publications.listeners;

import android.graphics.Bitmap;

public final class CellBitmapCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final InterestIconObserver observer;

    public CellBitmapCallback(InterestIconObserver holder) {
        super(1);
        this.observer = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        Bitmap image = (Bitmap) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(image, "image");
        // PreDrawLoader tags the cell with the interest id, so a different tag means the cell now
        // shows another interest and the bitmap is dropped.
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.observer.cell.getTag(), Integer.valueOf(this.observer.expectedTag))) {
            this.observer.cell.setBitmap(image);
        }
        return kotlin.Unit.INSTANCE;
    }
}
