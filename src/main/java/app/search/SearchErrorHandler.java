package app.search;

import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.thanthi.dtnext.dtnextapplication.R;

import app.core.Resource;
import app.di2.ServiceLocator;

import e7.p_2;

import yl.e_2;

public final class SearchErrorHandler<T> implements e_2 {
    public final SearchViewModel2 repository;
    public final Resource.Loading expected;

    public SearchErrorHandler(SearchViewModel2 repository, Resource.Loading expected) {
        this.repository = repository;
        this.expected = expected;
    }

    @Override
    public void accept(Object throwable) {
        if (p_2.a(this.repository.articlesLiveData.d(), this.expected)) {
            androidx.lifecycle.q_2<Resource<ArticlesSearchResult>> liveData = this.repository.articlesLiveData;
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            p_2.d(serviceLocator, "ServiceLocator.getInstance()");
            String message = serviceLocator.applicationContext.getString(R.string.error_contacting_server);
            p_2.d(message, "ServiceLocator.getInstan\u2026.error_contacting_server)");
            liveData.l(new Resource.Error<>(message, true, null, false, 12));
        }
    }
}
