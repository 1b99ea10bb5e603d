/*
 * On a load error for one newspaper filter, turns the previous Resource into an error with an
 * empty message and stores it in the view model's newspapers map under that filter. It then pushes
 * the same Resource to the subject; the throwable itself is not used.
 */
package app.search;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.core.Resource;
import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.functions.Consumer;

public final class NewspapersErrorConsumer<T> implements Consumer {
    public final FilterCatalog viewModel;
    public final Resource previousResult;
    public final NewspaperFilter filter;
    public final Function1 subject;

    public NewspapersErrorConsumer(FilterCatalog viewModel, Resource previousResult, NewspaperFilter filter, Function1 subject) {
        this.viewModel = viewModel;
        this.previousResult = previousResult;
        this.filter = filter;
        this.subject = subject;
    }

    @Override
    public void accept(Object t) {
        Throwable throwable = (Throwable) t;
        Resource newResult = previousResult.toError("", false);

        // The map is updated before the subject is invoked, so anything reading the cache on that
        // callback already sees the error state.
        viewModel.newspapers.put(filter, newResult);
        subject.invoke(newResult);
    }
}
