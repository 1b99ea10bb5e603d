package app.search;

import app.core.Resource;

import e7.p_2;

import yl.e_2;

public final class ErrorHandler<T> implements e_2 {
    public final SearchViewModel2 repository;

    public ErrorHandler(SearchViewModel2 repository) {
        this.repository = repository;
    }

    @Override
    public void accept(Object o) {
        Throwable error = (Throwable) o;
        p_2.e(error, "error");
        androidx.lifecycle.q_2 liveData = this.repository.newspapersResult;
        String msg = error.getMessage();
        if (msg == null) {
            msg = "";
        }
        Resource.Error errorResult = new Resource.Error<>(msg, false, null, false, 12);
        liveData.l(errorResult);
    }
}
