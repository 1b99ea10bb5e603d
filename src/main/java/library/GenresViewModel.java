/*
 * Drives a genre browsing screen through two flows. Search text passes through a PublishProcessor
 * debounced by 300 ms into query, and a switchMap on query builds a new paged book list whenever
 * query changes. loadRootGenres resets query, fetches the root genres, then fetches every root's
 * children at once but emits them in root order. GenresConsumer merges each root's rows into
 * genres on the main thread. All subscriptions share one CompositeDisposable, which onCleared
 * clears.
 */
package library;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.book.model.Book;
import app.book.model.BookGenre;
import app.book.model.BookSearchDataSourceFactory;

import app.catalog.BookServicesConfig;
import app.catalog.FeaturedListMapper;
import app.catalog.GenresService;

import app.core.Resource;

import app.di2.ServiceLocator;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import kotlin.jvm.internal.Intrinsics;


import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.functions.ObjectHelper;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.processors.PublishProcessor;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.util.ErrorMode;
import io.reactivex.rxjava3.internal.operators.observable.ObservableConcatMapEager;

public final class GenresViewModel extends androidx.lifecycle.AndroidViewModel implements GenresScreen {
    public final LiveData<PagedList<Book>> pagedLicenses;
    public final PagedList.Config pagedListConfig;
    public final PublishProcessor<String> searchSubject;

    @Override
    public LiveData<List<kotlin.Pair<BookGenre, Boolean>>> getGenres() {
        return this.genres;
    }

    /**
     * Rows pair a genre with a flag. LoadedGenresMapper sets TRUE for the genre whose children
     * were loaded and FALSE for each child.
     */
    public final MutableLiveData<List<kotlin.Pair<BookGenre, Boolean>>> genres;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final MutableLiveData<String> query;
    public final MutableLiveData<Resource<Void>> networkState;

    @Override
    public void search(String str) {
        // Because of the debounce, only the last text in a 300 ms quiet period reaches query.
        this.searchSubject.offer(str);
    }

    @Override
    public LiveData<Resource<Void>> getNetworkState() {
        return this.networkState;
    }

    public MutableLiveData<GenresScreen> navigation;

    @Override
    public MutableLiveData<GenresScreen> getNavigation() {
        return this.navigation;
    }

    /**
     * genreId and onlyNoQuerySearching are captured by the paged-list factory and stay fixed for
     * the life of the model.
     */
    public GenresViewModel(Application app, Integer genreId, boolean onlyNoQuerySearching) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "application");
        this.networkState = new MutableLiveData<>();
        this.navigation = new MutableLiveData<>();
        this.query = new MutableLiveData<>();
        this.genres = new MutableLiveData<>();
        androidx.arch.core.util.Function pagedListFactory = new androidx.arch.core.util.Function() {
            @Override
            public Object apply(Object o) {
                String str = (String) o;
                // A null query becomes an empty string, so the data source factory always receives
                // a string.
                String query = str == null ? "" : str;
                // Each query builds a new factory and a new LiveData. switchMap stops observing
                // the previous one, so only the latest query's pages reach the screen.
                BookSearchDataSourceFactory bookSearchDataSourceFactory = new BookSearchDataSourceFactory(query, genreId, GenresViewModel.this.disposables, app, GenresViewModel.this.networkState, onlyNoQuerySearching);
                PagedList.Config config = GenresViewModel.this.pagedListConfig;
                Intrinsics.checkNotNullParameter(bookSearchDataSourceFactory, "dataSourceFactory");
                Intrinsics.checkNotNullParameter(config, "config");
                return new LivePagedListBuilder<>(bookSearchDataSourceFactory, config).build();
            }
        };
        // switchMap calls the factory only when query emits. The factory reads pagedListConfig at
        // that moment, so assigning the config on the next line is in time as long as query is not
        // set before then.
        this.pagedLicenses = androidx.lifecycle.Transformations.switchMap(this.query, pagedListFactory);
        // Pages hold 20 items, the initial load is also 20, and prefetch starts 10 items before
        // the end. Placeholders are enabled, and there is no cap on the number of items kept.
        this.pagedListConfig = new PagedList.Config.Builder().setPageSize(20).setPrefetchDistance(10).setEnablePlaceholders(true).setInitialLoadSizeHint(20).setMaxSize(Integer.MAX_VALUE).build();
        this.searchSubject = PublishProcessor.create();
        // After 300 ms with no new text, the last text is delivered on the main thread, where
        // SearchQueryConsumer can call setValue on query.
        this.disposables.add(this.searchSubject.hide().debounce(300L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchQueryConsumer<>(this)));
    }

    public void initialize() {
        loadRootGenres();
    }

    public void loadRootGenres() {
        // Resets query to empty, which builds a fresh paged list for an empty search. postValue is
        // usable from any thread.
        this.query.postValue("");
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        Service dataService = serviceLocator.getReviewProvider().getCurrent();
        // Without a current service nothing is loaded, and genres keeps its previous value.
        if (dataService != null) {
            GenresService genresSource = new GenresService();
            CompositeDisposable compositeDisposable = this.disposables;
            Intrinsics.checkNotNullParameter(dataService, "service");
            BookServicesConfig config = BookServicesConfig.INSTANCE;
            String baseUrl = BookServicesConfig.BOOK_SERVICES_URL;
            // The roots response is parsed by FeaturedListMapper, wrapped as an Observable of one
            // list, then flattened into one emission per root genre.
            Observable rootGenres = new ServiceRequest(baseUrl, dataService, "v1/genres/roots").execute()
                    .map(FeaturedListMapper.INSTANCE).flatMapObservable(GenreListMapper.INSTANCE).flatMap(RootGenresMapper.INSTANCE);
            ChildGenresLoader childGenresLoader = new ChildGenresLoader<>(genresSource, dataService);
            // The concat is eager with no concurrency limit. Each root's child request is
            // subscribed as soon as that root arrives, and results are buffered so they come out
            // in root order. ErrorMode.IMMEDIATE ends the whole stream on the first error from any
            // request. verifyPositive throws only on values of zero or less, which these never
            // are.
            int prefetch = Flowable.bufferSize();
            ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
            ObjectHelper.verifyPositive(prefetch, "prefetch");
            ErrorMode errorMode = ErrorMode.IMMEDIATE;
            // Example: roots A and B produce two emissions, first A with its children and then B
            // with its children, even if B's children arrive first. GenresConsumer merges each
            // emission into genres as it arrives.
            compositeDisposable.add(new ObservableConcatMapEager<>(rootGenres, childGenresLoader, errorMode, Integer.MAX_VALUE, prefetch).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GenresConsumer<>(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
        }
    }

    @Override
    public LiveData<PagedList<Book>> getPagedLicenses() {
        return this.pagedLicenses;
    }

    @Override
    public void onCleared() {
        // The same container is handed to every BookSearchDataSourceFactory, so clearing it also
        // covers anything those factories add to it.
        this.disposables.clear();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return this.disposables;
    }

}
