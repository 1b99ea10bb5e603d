package app.search;

import java.util.List;

import e7.p_2;

import yl.h_2;

public final class DataInfoWrapper<T, R> implements h_2 {
    public final List list;

    public DataInfoWrapper(List list) {
        this.list = list;
    }

    @Override
    public Object apply(Object o) {
        List dataInfo = (List) o;
        p_2.e(dataInfo, "dataInfo");
        return new vm.g_2<>(dataInfo, this.list);
    }
}
