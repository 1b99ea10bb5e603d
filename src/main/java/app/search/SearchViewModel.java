package app.search;

import app.billing2.ResultUtils;
import app.issues.ServiceHelper;
import app.config.ConfigAccess;
import app.core.Resource;
import app.catalog.ServiceRegistry;
import app.di2.ServiceLocator;
import app.util.Lazies;
import catalog.Category;
import catalog.Country;
import catalog.NewspaperFilters;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Runs debounced publication searches and publishes each outcome as a Resource in resultState.
 */
public final class SearchViewModel {
    public xl.b_2 searchDisposable;
    public final boolean includeRegions;
    public final boolean includeNewspapers;
    public final boolean includeIssues;
    public final boolean includeArticles;
    public final boolean resetOnEmptyQuery;
    public final qm.b_2<String> queryRelay;
    public final vm.d_2 repository;
    public final FeaturedViewModel documentHelper;
    public NewspaperFilter filter;
    public final androidx.lifecycle.q_2<Resource<PublicationsSearchResult>> resultState;
    public xl.b_2 debounceDisposable;

    // Each set bit of mask replaces the matching flag with its default value.
    public SearchViewModel(boolean includeRegions, boolean includeNewspapers, boolean includeIssues, boolean includeArticles, boolean resetOnEmptyQuery, int mask) {
        // Example: mask 0x11 forces includeRegions and resetOnEmptyQuery to false whatever was
        // passed. Mask 0 keeps every argument.
        boolean regions = (mask & 1) != 0 ? false : includeRegions;
        boolean newspapers = (mask & 2) != 0 ? true : includeNewspapers;
        boolean issues = (mask & 4) != 0 ? true : includeIssues;
        boolean articles = (mask & 8) != 0 ? true : includeArticles;
        boolean reset = (mask & 0x10) != 0 ? false : resetOnEmptyQuery;
        this.includeRegions = regions;
        this.includeNewspapers = newspapers;
        this.includeIssues = issues;
        this.includeArticles = articles;
        this.resetOnEmptyQuery = reset;
        this.queryRelay = new qm.b_2<>();
        this.repository = Lazies.lazy(SearchServiceSupplier.INSTANCE);
        this.documentHelper = new FeaturedViewModel();
        this.filter = NewspaperFilters.createAllFilter();
        this.resultState = new androidx.lifecycle.q_2<>();
        // Starting at Idle means clearResults reports no change until a search has run.
        this.resultState.l(new Resource.Idle<>());
        // A query reaches QueryObserver only after 300 ms with no newer query. The subscription is
        // kept so dispose() can stop it.
        this.debounceDisposable = new em.w_2<>(this.queryRelay).e(300L, TimeUnit.MILLISECONDS).q(rm.a_2.b).i(wl.a_2.a()).l(new QueryObserver<>(this));
    }

    public static final ServiceRegistry repositoryOf(SearchViewModel viewModel) {
        return (ServiceRegistry) viewModel.repository.getValue();
    }

    public final void cancelSearch() {
        xl.b_2 disposable = this.searchDisposable;
        if (disposable != null) {
            if (disposable != null) {
                disposable.dispose();
            }
            searchDisposable = null;
        }
    }

    /**
     * Stops the query stream first, so no new search can start, then cancels the running one.
     */
    public final void dispose() {
        xl.b_2 disposable = debounceDisposable;
        if (disposable != null) {
            if (disposable != null) {
                disposable.dispose();
            }
            debounceDisposable = null;
        }
        this.cancelSearch();
    }

    /**
     * Always resets the filter. Returns true only when results were not Idle and have now been
     * reset.
     */
    public final boolean clearResults() {
        this.filter = NewspaperFilters.createAllFilter();
        if (!(this.resultState.d() instanceof Resource.Idle)) {
            ResultUtils.resetToEmpty(this.resultState);
            return true;
        }
        return false;
    }

    public final void search(String query) {
        Service service;
        if (!this.filter.services.isEmpty()) {
            service = this.filter.services.get(0);
        } else {
            service = ServiceHelper.getService("ServiceLocator.getInstance()");
        }
        // With no service from the filter or ServiceHelper, the search is skipped and resultState
        // is left unchanged.
        if (service == null) {
            return;
        }

        // The filter is cloned rather than mutated, and the search closure captures this clone.
        NewspaperFilter newFilter = this.filter.clone();
        newFilter.query = query;
        newFilter.setService(service);
        this.filter = newFilter;
        // The previous search is cancelled before Loading is published, so its result cannot
        // overwrite this one.
        this.cancelSearch();
        Object current = this.resultState.d();
        Objects.requireNonNull(current);
        // This exact Loading instance is compared later to detect whether a newer search or a
        // reset replaced it.
        Resource.Loading loading = Resource.copyWithLoading((Resource) current, null, false, 3, null);
        this.resultState.l(loading);

        vl.v_2 v0 = ((ServiceRegistry) repository.getValue()).getPublications(newFilter).o(new yl.h_2() {
            @Override
            public Object apply(Object obj) {
                List publications = (List) obj;
                // Each extra section is fetched only when its include flag is set.
                List newspapers = includeNewspapers ? repositoryOf(SearchViewModel.this).findNewspapers(newFilter) : wm.s_2.a;
                List issues = includeIssues ? repositoryOf(SearchViewModel.this).findIssues(newFilter) : wm.s_2.a;
                List articles = includeArticles ? repositoryOf(SearchViewModel.this).findArticles(newFilter) : wm.s_2.a;
                RegionsInfo regionsInfo;
                if (includeRegions) {
                    NewspaperFilter regionFilter = newFilter;
                    // Regions are built only for a filter with a country.
                    if (regionFilter.country != null) {
                        ServiceLocator a = ServiceLocator.getInstance();
                        List<Category> categories = a.getNewspaperProvider().getCategories(regionFilter, true, false);
                        // With exactly one category and none chosen, the search drills into that
                        // category and lists its subcategories instead.
                        if (categories.size() == 1 && regionFilter.category == null) {
                            regionFilter = regionFilter.clone();
                            regionFilter.category = categories.get(0);
                            ServiceLocator a2 = ServiceLocator.getInstance();
                            categories = a2.getNewspaperProvider().getCategories(regionFilter, true, false);
                        }
                        // Regions are listed only when at least two categories remain.
                        if (categories.size() > 1) {
                            Category category = regionFilter.category;
                            String slug;
                            // The header slug falls back from the category slug, to the country
                            // code, to "".
                            if (category == null || (slug = category.slug) == null) {
                                Country country = regionFilter.country;
                                if (country != null) {
                                    slug = country.code;
                                } else {
                                    slug = null;
                                }
                            }
                            if (slug == null) {
                                slug = "";
                            }
                            ArrayList<Region> regions = new ArrayList<>();
                            for (Category category2 : categories) {
                                // Each region gets its own filter clone. The clone holds the
                                // category, uses the category slug as its query, takes the parent
                                // as its region, and is named "region." plus the category name.
                                NewspaperFilter clone = regionFilter.clone();
                                clone.category = category2;
                                clone.setQuery(category2.slug);
                                clone.region = regionFilter.parent;
                                clone.setName("region." + category2.name);
                                regions.add(new Region(category2.slug, category2.title, clone));
                            }
                            regionsInfo = new RegionsInfo(slug, regions);
                        } else {
                            regionsInfo = null;
                        }
                    } else {
                        regionsInfo = null;
                    }
                } else {
                    regionsInfo = null;
                }
                List recommendedIssues = ConfigAccess.getConfig("ServiceLocator.getInstance()").search.enabled
                        ? repositoryOf(SearchViewModel.this).getRecommended(newFilter, false, true)
                        : wm.s_2.a;
                ArrayList result = new ArrayList<>();
                // Sorted publications come first, and featured document matches are appended after
                // them.
                result.addAll(NewspaperFilters.sortNewspapers(publications, newFilter.sortOrder, newFilter.favorites));
                if (newFilter.type == NewspaperFilter.Type.FeaturedByHotSpot) {
                    Iterable matchedDocuments;
                    // Featured documents are matched by title against the query. Documents with no
                    // title never match, and nothing is added when featuredDocuments is null.
                    if (newFilter.query == null) {
                        matchedDocuments = wm.s_2.a;
                    } else {
                        Iterable featuredDocuments = FeaturedViewModel.featuredDocuments;
                        if (featuredDocuments != null) {
                            ArrayList matches = new ArrayList<>();
                            for (Object item : featuredDocuments) {
                                String title = ((Document) item).getTitle();
                                Boolean matched;
                                if (title != null) {
                                    matched = vp.r_2.F(title, newFilter.query, true);
                                } else {
                                    matched = null;
                                }
                                if (Boolean.TRUE.equals(matched)) {
                                    matches.add(item);
                                }
                            }
                            matchedDocuments = matches;
                        } else {
                            matchedDocuments = null;
                        }
                    }
                    if (matchedDocuments != null) {
                        for (Iterator iterator = wm.q_2.h0(matchedDocuments).iterator(); iterator.hasNext();) {
                            Document document = (Document) iterator.next();
                            result.add(Publication.fromDocument(document));
                        }
                    }
                }
                return new PublicationsSearchResult(newFilter, new Resource.Success(result, false, 2), newspapers, issues, articles,
                        regionsInfo, recommendedIssues);
            }
        }).p(wl.a_2.a());
        yl.e_2 onSuccess = new yl.e_2() {
            @Override
            public void accept(Object obj) {
                PublicationsSearchResult result = (PublicationsSearchResult) obj;
                // The result is applied only while resultState still holds this search's Loading
                // instance. Otherwise it is dropped.
                if (Objects.equals(resultState.d(), loading)) {
                    resultState.l(new Resource.Success<>(result, false, 2));
                }
            }
        };
        yl.e_2 onError = new yl.e_2() {
            @Override
            public void accept(Object obj) {
                if (Objects.equals(resultState.d(), loading)) {
                    Object state = resultState.d();
                    Objects.requireNonNull(state);
                    // The error is built on the current state, so data already shown is carried
                    // into it.
                    resultState.l(Resource.copyWithError((Resource) state, "", true, null, false, 12, null));
                }
            }
        };
        cm.g_2 disposable = new cm.g_2<>(onSuccess, onError);
        v0.c(disposable);
        // Kept so cancelSearch can dispose this subscription.
        this.searchDisposable = disposable;
    }

    /**
     * Setting the filter does not start a search.
     */
    public final void setFilter(NewspaperFilter filter) {
        this.filter = filter;
    }
}
