package library;

public final class SearchQueryConsumer<T> implements yl.e_2 {
    public final GenresViewModel viewModel;

    public SearchQueryConsumer(GenresViewModel genresViewModel) {
        this.viewModel = genresViewModel;
    }

    @Override
    public void accept(Object o) {
        String str = (String) o;
        // Each text reaching query rebuilds the paged book list for that search.
        this.viewModel.query.l(str);
    }
}
