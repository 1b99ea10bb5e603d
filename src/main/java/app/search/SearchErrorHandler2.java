package app.search;

import app.core.Resource;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

/**
 * On failure, turns the still-current Loading request into an error with empty text; the throwable
 * itself is not used.
 */
public final class SearchErrorHandler2<T> implements yl.e_2 {
    public final PublicationsViewModel viewModel;
    public final Resource.Loading request;

    public SearchErrorHandler2(PublicationsViewModel publicationsViewModel, Resource.Loading resource) {
        this.viewModel = publicationsViewModel;
        this.request = resource;
    }

    @Override
    public void accept(Object obj) {
        boolean equal;
        // A failure of a superseded request leaves results untouched.
        equal = e7.p_2.a(this.viewModel.results.d(), this.request);
        if (equal) {
            androidx.lifecycle.q_2<Resource<PublicationsSearchResult>> liveData = this.viewModel.results;
            Object d = this.viewModel.results.d();
            e7.p_2.c(d);
            liveData.l(Resource.toError((Resource) d, "", true, null, false, 12, null));
        }
    }
}
