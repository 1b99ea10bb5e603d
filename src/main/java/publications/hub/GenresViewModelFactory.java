package publications.hub;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import library.GenresViewModel;

/**
 * Factory of the genres view model of a books list: the genre's books (all books without a genre)
 * show before anything is searched, unlike the search's (BooksViewModelFactory).
 */
public final class GenresViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private final Application application;
    private final Integer booksId;

    public GenresViewModelFactory(Application application, Integer booksId, Application factoryApplication) {
        super(factoryApplication);
        this.application = application;
        this.booksId = booksId;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new GenresViewModel(application, booksId, false);
    }
}
