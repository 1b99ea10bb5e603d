/*
 * Records a failed featured-contents load on the view model and reports it. The current
 * featuredContents resource is turned into an error carrying the throwable's message, stored back,
 * and that stored value is handed to the callback.
 */
package app.search;

import app.core.Resource;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

public final class FeaturedErrorHandler<T> implements Consumer {
    public final FeaturedViewModel state;
    public final kotlin.jvm.functions.Function1 callback;

    public FeaturedErrorHandler(FeaturedViewModel featuredViewModel, kotlin.jvm.functions.Function1 function) {
        this.state = featuredViewModel;
        this.callback = function;
    }

    @Override
    public void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        FeaturedViewModel featuredViewModel = this.state;
        Resource<List<FeaturedContent>> resource = featuredViewModel.featuredContents;
        String message = throwable.getMessage();
        if (message == null) {
            // A throwable without a message yields an empty error text rather than null.
            message = "";
        }
        Resource.Error error = resource.toError(message, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "<set-?>");
        featuredViewModel.featuredContents = error;
        // The field is read after the assignment, so the callback receives the new error resource.
        this.callback.invoke(this.state.featuredContents);
    }
}
