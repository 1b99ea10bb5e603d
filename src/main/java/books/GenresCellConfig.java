package books;

import android.graphics.Point;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * How a genres grid lays out its cells: the cell size (width, height), whether the cells run in
 * one horizontal row, and the disposables that live as long as the grid's view model.
 */
public class GenresCellConfig {
    public final Point cellSize;
    public final boolean horizontal;
    public final CompositeDisposable disposables;

    public GenresCellConfig(Point cellSize, boolean horizontal, CompositeDisposable disposables) {
        this.cellSize = cellSize;
        this.horizontal = horizontal;
        this.disposables = disposables;
    }
}
