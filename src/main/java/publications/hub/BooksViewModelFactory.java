/*
 * Builds a GenresViewModel for whatever ViewModel class is requested, passing the stored
 * application, the books id and a fixed true flag; the superclass gets its own separate
 * application argument.
 */
package publications.hub;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import library.GenresViewModel;

public final class BooksViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Application application = this.application;
        Integer booksId = this.booksId;

        // The requested class is ignored, so callers must ask for a type that a GenresViewModel
        // can be cast to.
        return (T) new GenresViewModel(application, booksId, true);
    }

    public BooksViewModelFactory(Application application, Integer booksId, Application factoryApplication) {
        super(factoryApplication);
        this.application = application;
        this.booksId = booksId;
    }

    public final Application application;
    public final Integer booksId;
}
