package library;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

public final class GenresConsumer<T> implements Consumer {
    public final GenresViewModel viewModel;

    public GenresConsumer(GenresViewModel genresViewModel) {
        this.viewModel = genresViewModel;
    }

    @Override
    public void accept(Object o) {
        List list = (List) o;
        // Each emitted list replaces the whole genres value.
        this.viewModel.genres.setValue(list);
    }

}
