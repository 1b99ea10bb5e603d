package app.publications.listeners;

import android.view.ViewTreeObserver;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;

import java.util.Objects;

import app.publication.Interest;
import app.publication.InterestImageUrlMapper;

/**
 * Starts an interest's icon load once, at the cell's first pre-draw after binding, when its width
 * is measured.
 */
public final class PreDrawLoader implements ViewTreeObserver.OnPreDrawListener {

    public final InterestCellBinder binder;
    public final SearchResultsInterestCell cell;
    public final int position;
    public final Interest interest;

    public PreDrawLoader(InterestCellBinder binder, SearchResultsInterestCell cell, int position, Interest interest) {
        this.binder = binder;
        this.cell = cell;
        this.position = position;
        this.interest = interest;
    }

    @Override
    public boolean onPreDraw() {
        ViewTreeObserver observer = cell.getViewTreeObserver();
        // Unregisters itself first so it runs only once.
        observer.removeOnPreDrawListener(this);

        // The tag still holds the bound position unless the cell was rebound since.
        if (e7.p_2.a(cell.getTag(), position)) {
            final int interestId = interest.id;
            // Retagging with the interest id lets the later callbacks detect that the cell was
            // reused.
            cell.setTag(Integer.valueOf(interestId));

            // An interest without imageId starts no load.
            if (interest.imageId != null) {
                final int width = cell.getWidth();

                xl.a_2 compositeDisposable = binder.disposables;

                sm.a_2 scheduler = qi.p_2.a();
                Objects.requireNonNull(scheduler);

                compositeDisposable.b(new hm.i_2<>(scheduler, 0L, null)
                        .o(new InterestImageUrlMapper<>(interest, width))
                        .p(wl.a_2.a())
                        .x(new InterestIconObserver<>(width, binder, cell, interest, interestId), am.a_2.e));
            }
        }

        // Returning true lets the frame draw.
        return true;
    }
}
