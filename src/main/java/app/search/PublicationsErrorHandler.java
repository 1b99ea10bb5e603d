/*
 * Records a failed publications load by turning the view model's publications resource into an
 * error with the throwable's message, or an empty text when the message is null. Unlike
 * FeaturedErrorHandler, it calls no callback.
 */
package app.search;

import app.core.Resource;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

public final class PublicationsErrorHandler<T> implements Consumer {
    public final FeaturedViewModel state;

    public PublicationsErrorHandler(FeaturedViewModel featuredViewModel) {
        this.state = featuredViewModel;
    }

    @Override
    public void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        FeaturedViewModel featuredViewModel = this.state;
        Resource<List<FeaturedContent.FeaturedContentPublication>> resource = featuredViewModel.publications;
        String message = throwable.getMessage();
        if (message == null) {
            message = "";
        }
        featuredViewModel.publications = resource.toError(message, false);
    }
}
