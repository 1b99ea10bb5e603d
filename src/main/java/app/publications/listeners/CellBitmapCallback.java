package app.publications.listeners;

import android.graphics.Bitmap;

/**
 * Applies a loaded bitmap to the cell that asked for it.
 */
public final class CellBitmapCallback extends in.j_2 implements hn.l_2 {

    public final InterestIconObserver observer;

    public CellBitmapCallback(InterestIconObserver holder) {
        super(1);
        this.observer = holder;
    }

    @Override
    public final Object h(Object obj) {
        Bitmap image = (Bitmap) obj;
        e7.p_2.e(image, "image");
        // The cell may have been retagged for another interest while loading, so a stale bitmap is
        // dropped.
        if (e7.p_2.a(this.observer.cell.getTag(), Integer.valueOf(this.observer.expectedTag))) {
            this.observer.cell.setBitmap(image);
        }
        return vm.m_2.a;
    }
}
