package library;

import java.util.ArrayList;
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
        // Each root's list joins those of the roots before it; a root loaded again replaces its own.
        List all = this.viewModel.genres.getValue() == null ? new ArrayList() : new ArrayList(this.viewModel.genres.getValue());
        all.removeAll(list);
        all.addAll(list);
        this.viewModel.genres.setValue(all);
    }

}
