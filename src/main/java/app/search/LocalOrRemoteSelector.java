package app.search;

import app.catalog.ImageUrlApi;

import e7.p_2;

import java.util.List;

import yl.h_2;

public final class LocalOrRemoteSelector<T, R> implements h_2 {
    public final FeaturedLoader service;
    public final List list;

    public LocalOrRemoteSelector(FeaturedLoader service, List list) {
        this.service = service;
        this.list = list;
    }

    @Override
    public Object apply(Object o) {
        Boolean it = (Boolean) o;
        p_2.e(it, "");
        vl.v_2 publishers;
        if (it) {
            vm.g_2 pair = new vm.g_2<>(list, "");
            publishers = new im.k_2<>(pair);
        } else {
            LocalNewspapersLoader loader = LocalNewspapersLoader.INSTANCE;
            publishers = vl.v_2.C(new im.n_2<>(loader),
                ImageUrlApi.getImagesUrl(service.getService()),
                    ListAndNameCombiner.INSTANCE).z(rm.a_2.c);
        }
        return publishers;
    }
}
