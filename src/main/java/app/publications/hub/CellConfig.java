package app.publications.hub;

import android.graphics.Point;

import books.GenresCellConfig;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * The genres grid cell configuration under the name the search screen uses.
 */
public class CellConfig extends GenresCellConfig {
    public CellConfig(Point cellSize, boolean horizontal, CompositeDisposable disposables) {
        super(cellSize, horizontal, disposables);
    }
}
