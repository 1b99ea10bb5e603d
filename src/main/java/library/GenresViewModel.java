package library;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q_2;
import androidx.lifecycle.y_2;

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

import e7.p_2;

import em.w_2;

import i1.b0_2;
import i1.t_2;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import dispatch.d0_2;
import dispatch.o0_2;
import dispatch.p0_2;

/**
 * Drives genre browsing and book search. It exposes the genre list, paged search results, network
 * state and navigation.
 */
public final class GenresViewModel extends androidx.lifecycle.a_2 implements GenresScreen {
    public final LiveData<t_2<Book>> pagedLicenses;
    public final t_2.b_2 pagedListConfig;
    public final qm.b_2<String> searchSubject;

    @Override
    public LiveData<List<vm.g_2<BookGenre, Boolean>>> getGenres() {
        return this.genres;
    }

    public final q_2<List<vm.g_2<BookGenre, Boolean>>> genres;
    public final xl.a_2 disposables = new xl.a_2();
    public final q_2<String> query;
    public final q_2<Resource<Void>> networkState;

    @Override
    public void search(String str) {
        this.searchSubject.r(str);
    }

    @Override
    public LiveData<Resource<Void>> getNetworkState() {
        return this.networkState;
    }

    public q_2<GenresScreen> navigation;

    @Override
    public q_2<GenresScreen> getNavigation() {
        return this.navigation;
    }

    public GenresViewModel(Application app, Integer genreId, boolean onlyNoQuerySearching) {
        super(app);
        p_2.e(app, "application");
        this.networkState = new q_2<>();
        this.navigation = new q_2<>();
        this.query = new q_2<>();
        this.genres = new q_2<>();
        // Called for every new query value. A null query becomes "", and each call builds a fresh
        // data source factory that shares disposables and networkState.
        n.a_2 pagedListFactory = new n.a_2() {
            @Override
            public Object apply(Object o) {
                String str = (String) o;
                String query = str == null ? "" : str;
                BookSearchDataSourceFactory bookSearchDataSourceFactory = new BookSearchDataSourceFactory(query, genreId, GenresViewModel.this.disposables, app, GenresViewModel.this.networkState, onlyNoQuerySearching);
                t_2.b_2 config = GenresViewModel.this.pagedListConfig;
                p_2.e(bookSearchDataSourceFactory, "dataSourceFactory");
                p_2.e(config, "config");
                p0_2 scope = p0_2.a;
                Executor fetchExecutor = l.a_2.d;
                d0_2 fetchCoroutineDispatcher = (d0_2) (!(fetchExecutor instanceof d0_2) ? null : fetchExecutor);
                o0_2 fetchDispatcher = new o0_2(fetchExecutor);
                p_2.e(fetchDispatcher, "fetchDispatcher");
                i1.c_2 suspendingSourceFactory = new i1.c_2(bookSearchDataSourceFactory, fetchDispatcher);
                b0_2 pagingSourceFactory = new b0_2<>(fetchDispatcher, suspendingSourceFactory);
                i1.m_2.a(null);
                Executor notifyExecutor = l.a_2.c;
                d0_2 notifyCoroutineDispatcher = (d0_2) (notifyExecutor instanceof d0_2 ? notifyExecutor : null);
                o0_2 notifyDispatcher = new o0_2(notifyExecutor);
                return new i1.l_2<>(scope, null, config, pagingSourceFactory, notifyDispatcher, fetchDispatcher);
            }
        };
        androidx.lifecycle.p_2<t_2<Book>> mediator = new androidx.lifecycle.p_2<>();
        // Each change of query replaces the paged list the mediator exposes.
        mediator.m(this.query, new y_2(pagedListFactory, mediator));
        this.pagedLicenses = mediator;
        // Must be assigned before any query value is set. The factory reads this field when a
        // query arrives, and a null config fails its check. Query is empty until then, so
        // assigning it after the mediator is wired works.
        this.pagedListConfig = new t_2.b_2(20, 10, true, 20, Integer.MAX_VALUE);
        this.searchSubject = new qm.b_2<>();
        // Search text goes from searchSubject through a 300 ms timed step into query via
        // SearchQueryConsumer. The subscription lives in disposables.
        this.disposables.b(new w_2<>(this.searchSubject).e(300L, TimeUnit.MILLISECONDS).q(rm.a_2.b).i(wl.a_2.a()).l(new SearchQueryConsumer<>(this)));
    }

    /**
     * Resets the query first, so the paged list is rebuilt for a blank search even when no service
     * is active. Only with an active service are root genres and then each root's child genres
     * fetched.
     */
    public void loadRootGenres() {
        this.query.i("");
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        p_2.d(serviceLocator, "ServiceLocator.getInstance()");
        Service dataService = serviceLocator.getReviewProvider().getActiveService();
        if (dataService != null) {
            GenresService genresSource = new GenresService();
            xl.a_2 compositeDisposable = this.disposables;
            p_2.e(dataService, "service");
            BookServicesConfig config = BookServicesConfig.INSTANCE;
            String baseUrl = BookServicesConfig.BASE_URL;
            vl.p_2 rootGenres = new ServiceRequest(baseUrl, dataService, "v1/genres/roots").send()
                    .o(FeaturedListMapper.INSTANCE).m(GenreListMapper.INSTANCE).g(RootGenresMapper.INSTANCE);
            ChildGenresLoader childGenresLoader = new ChildGenresLoader<>(genresSource, dataService);
            int prefetch = vl.i_2.a_5;
            // The concurrency limit is Integer.MAX_VALUE, so child-genre requests for all roots
            // may run at once. With IMMEDIATE error mode, one failing request ends the whole load.
            am.b_2.a(Integer.MAX_VALUE, "maxConcurrency");
            am.b_2.a(prefetch, "prefetch");
            nm.c_2 errorMode = nm.c_2.IMMEDIATE;
            compositeDisposable.b(new hm.c_2<>(rootGenres, childGenresLoader, errorMode, Integer.MAX_VALUE, prefetch).p(rm.a_2.c).l(wl.a_2.a())
                    .n(new GenresConsumer<>(this), am.a_2.e, am.a_2.c, am.a_2.d));
        }
    }

    @Override
    public LiveData<t_2<Book>> getPagedLicenses() {
        return this.pagedLicenses;
    }

    @Override
    public void U1() {
        this.disposables.d();
    }

    @Override
    public xl.a_2 getDisposables() {
        return this.disposables;
    }

}
