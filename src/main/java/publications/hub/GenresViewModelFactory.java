package publications.hub;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory of the genres view model of a books list; see {@link BooksViewModelFactory}.
 */
public final class GenresViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    private final BooksViewModelFactory delegate;

    public GenresViewModelFactory(Application application, Integer booksId, Application factoryApplication) {
        super(factoryApplication);
        this.delegate = new BooksViewModelFactory(application, booksId, factoryApplication);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return delegate.create(modelClass);
    }
}
