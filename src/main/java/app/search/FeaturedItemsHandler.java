package app.search;

import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;
import app.core.Resource;

/**
 * Stores the response items as successful publications, derived from the previous publications
 * state.
 */
public final class FeaturedItemsHandler<T> implements yl.e_2 {
    public final FeaturedViewModel state;
    public final hn.a_2 onSuccess;

    public FeaturedItemsHandler(FeaturedViewModel featuredViewModel, hn.a_2 onSuccess) {
        this.state = featuredViewModel;
        this.onSuccess = onSuccess;
    }

    @Override
    public void accept(Object obj) {
        FeaturedContentRecommendedResponse result = (FeaturedContentRecommendedResponse) obj;
        FeaturedViewModel featuredViewModel = this.state;
        featuredViewModel.publications = Resource.toSuccess(featuredViewModel.publications, result.getItems(), false, 2, null);
        // Runs after the assignment, so onSuccess sees the new publications.
        this.onSuccess.invoke();
    }
}
