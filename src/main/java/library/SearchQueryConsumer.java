/*
 * Receives the debounced search text on the main thread and sets it as the view model's query.
 * Through the switchMap, that rebuilds the paged book list.
 */
package library;

import io.reactivex.rxjava3.functions.Consumer;

public final class SearchQueryConsumer<T> implements Consumer {
    public final GenresViewModel viewModel;

    public SearchQueryConsumer(GenresViewModel genresViewModel) {
        this.viewModel = genresViewModel;
    }

    @Override
    public void accept(Object o) {
        String str = (String) o;
        this.viewModel.query.setValue(str);
    }
}
