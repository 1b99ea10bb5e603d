package app.publications.listeners;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;

import app.publication.Interest;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Fetches an interest's icon URL and hands it to the listener for the cell.
 */
public final class InterestIconObserver<T> implements Consumer<T> {
    public final int columns;
    public final InterestCellBinder binder;
    public final SearchResultsInterestCell cell;
    public final int expectedTag;

    // Constructor to initialize the final fields
    public InterestIconObserver(int columns, InterestCellBinder binder, SearchResultsInterestCell cell, Interest interest, int expectedTag) {
        this.columns = columns;
        this.binder = binder;
        this.cell = cell;
        this.expectedTag = expectedTag;
    }

    @Override
    public void accept(T t) {
        // The columns field holds the cell width in pixels that PreDrawLoader passes in.
        String imageUrl = (String) t;

        // Check if the URL is not null and matches the cell tag
        if (imageUrl != null && kotlin.jvm.internal.Intrinsics.areEqual(this.cell.getTag(), this.expectedTag)) {
            InterestCellBinder.Listener listener = this.binder.listener;

            // If listener is not null, load the icon
            if (listener != null) {
                listener.loadIcon(imageUrl, this.columns, new CellBitmapCallback(this));
            }
        }
    }
}
