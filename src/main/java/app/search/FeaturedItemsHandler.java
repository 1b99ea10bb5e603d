/*
 * Stores the items of a successful recommended-content response as the view model's publications,
 * converting the previous resource with toSuccess. It then calls the no-argument onSuccess
 * callback after the field is updated, so the callback can read the new value.
 */
package app.search;

import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;
import app.core.Resource;
import io.reactivex.rxjava3.functions.Consumer;

public final class FeaturedItemsHandler<T> implements Consumer {
    public final FeaturedViewModel state;
    public final kotlin.jvm.functions.Function0 onSuccess;

    public FeaturedItemsHandler(FeaturedViewModel featuredViewModel, kotlin.jvm.functions.Function0 onSuccess) {
        this.state = featuredViewModel;
        this.onSuccess = onSuccess;
    }

    @Override
    public void accept(Object obj) {
        FeaturedContentRecommendedResponse result = (FeaturedContentRecommendedResponse) obj;
        FeaturedViewModel featuredViewModel = this.state;
        featuredViewModel.publications = featuredViewModel.publications.toSuccess(result.getItems());
        this.onSuccess.invoke();
    }
}
