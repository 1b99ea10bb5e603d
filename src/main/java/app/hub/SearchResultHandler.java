/*
 * A Kotlin one-argument function object that hands each Resource of interests to the search view
 * model's publishInterests and returns Unit.
 */
package app.hub;

import app.core.Resource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SearchResultHandler extends Lambda<Unit> implements Function1<Resource, Unit> {
    public final SearchViewModel2 viewModel;

    public SearchResultHandler(SearchViewModel2 viewModel) {
        // super(1) gives Kotlin's Lambda base class the function's arity of one argument.
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(Resource interests) {
        viewModel.publishInterests(interests);
        return Unit.INSTANCE;
    }
}
