/*
 * A one-argument Kotlin function that takes a Bitmap, throws if it is null, and sets it on the
 * PublicationCell given at construction. It serves as the completion of a cover load and returns
 * Unit.
 */
package app.onboarding5;

import android.graphics.Bitmap;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class CellBitmapSetter extends kotlin.jvm.internal.Lambda implements Function1 {

    public final PublicationCell cell;

    public CellBitmapSetter(final PublicationCell cell) {
        super(1);
        this.cell = cell;
    }

    @Override
    public Object invoke(final Object o) {
        final Bitmap bitmap = (Bitmap) o;
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        cell.setBitmap(bitmap);
        return Unit.INSTANCE;
    }

}
