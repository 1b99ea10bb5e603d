package app.hub;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * What FavoriteStatusConsumer hands the issues repository as the load callback: the loaded
 * latest issues go to ResultMapper, which shows them with the related newspapers.
 */
public final class CatalogLoadHandler extends Lambda implements Function1 {
    public final ResultMapper mapper;

    public CatalogLoadHandler(PublicationDetailsViewModel viewModel) {
        super(1);
        this.mapper = new ResultMapper(viewModel);
    }

    @Override
    public Object invoke(Object result) {
        return mapper.invoke(result);
    }
}
