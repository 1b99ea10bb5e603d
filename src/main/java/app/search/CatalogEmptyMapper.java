package app.search;

import app.tasks2.ResultCallable;

public final class CatalogEmptyMapper<T, R> implements yl.h_2 {
    public final CatalogSourceMapper viewModel;

    public CatalogEmptyMapper(CatalogSourceMapper catalogSourceMapper) {
        this.viewModel = catalogSourceMapper;
    }

    @Override
    public Object apply(Object obj) {
        Boolean result = (Boolean) obj;
        e7.p_2.e(result, "it");
        // True yields a fixed value without any call; false runs ResultCallable for the
        // viewModel's service.
        return result.booleanValue() ? new im.k_2<>(wm.s_2.a) : new im.n_2<>(new ResultCallable(this.viewModel.service)).z(rm.a_2.c);
    }
}
