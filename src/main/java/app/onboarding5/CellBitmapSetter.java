package app.onboarding5;

import android.graphics.Bitmap;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import e7.p_2;

import hn.l_2;

import vm.m_2;

public final class CellBitmapSetter extends in.j_2 implements l_2 {

    public final PublicationCell cell;

    public CellBitmapSetter(final PublicationCell cell) {
        super(1);
        this.cell = cell;
    }

    /**
     * The argument must be a Bitmap, otherwise the cast throws ClassCastException.
     */
    @Override
    public Object h(final Object o) {
        final Bitmap bitmap = (Bitmap) o;
        p_2.e(bitmap, "bitmap");
        cell.setBitmap(bitmap);
        return m_2.a;
    }

}
