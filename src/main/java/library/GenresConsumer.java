package library;

import java.util.List;

public final class GenresConsumer<T> implements yl.e_2 {
    public final GenresViewModel viewModel;

    public GenresConsumer(GenresViewModel genresViewModel) {
        this.viewModel = genresViewModel;
    }

    @Override
    public void accept(Object o) {
        List list = (List) o;
        // Each emitted list replaces the whole genres value.
        this.viewModel.genres.l(list);
    }

}
