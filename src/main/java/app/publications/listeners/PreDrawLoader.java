/*
 * Pre-draw listener that starts icon loading for one interest cell once the cell is laid out. It
 * runs once and first confirms the cell still holds its adapter position as tag, then retags the
 * cell with the interest id. Next it takes the first item from the PelriDorConfig subject and maps
 * it to an image URL for the cell width. The URL is handed to InterestIconObserver on the main
 * thread, and the subscription goes into the binder's disposables.
 */
package app.publications.listeners;

import android.view.ViewTreeObserver;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;

import java.util.Objects;

import app.publication.Interest;
import app.publication.InterestImageUrlMapper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.internal.operators.observable.ObservableElementAtSingle;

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
        // Unregistering first makes this work run for one frame only.
        observer.removeOnPreDrawListener(this);

        if (kotlin.jvm.internal.Intrinsics.areEqual(cell.getTag(), position)) {
            final int interestId = interest.id;
            // InterestIconObserver and CellBitmapCallback compare against this id to drop results
            // meant for a recycled cell.
            cell.setTag(Integer.valueOf(interestId));

            if (interest.imageId != null) {
                final int width = cell.getWidth();

                CompositeDisposable compositeDisposable = binder.disposables;

                BehaviorSubject scheduler = app.pelridor.PelriDorConfig.getInstance();
                Objects.requireNonNull(scheduler);

                compositeDisposable.add(new ObservableElementAtSingle<>(scheduler, 0L, null)
                        .map(new InterestImageUrlMapper<>(interest, width))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new InterestIconObserver<>(width, binder, cell, interest, interestId), Functions.ON_ERROR_MISSING));
            }
        }

        // Returning true lets the pending draw go ahead.
        return true;
    }
}
