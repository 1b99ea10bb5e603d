package app.search;

import app.core.Resource;

import e7.p_2;

import java.util.List;

import yl.e_2;

public final class ResultPublisher<T> implements e_2 {
    public final SearchViewModel2 repository;

    public ResultPublisher(SearchViewModel2 repository) {
        this.repository = repository;
    }

    @Override
    public void accept(Object o) {
        List response = (List) o;
        androidx.lifecycle.q_2 liveData = this.repository.newspapersResult;
        p_2.d(response, "response");

        Resource.Success success = new Resource.Success<>(response,
                false,
                2);
        liveData.l(success);
    }
    }
