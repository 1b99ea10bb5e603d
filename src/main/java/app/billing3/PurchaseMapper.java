package app.billing3;

import e7.p_2;

import java.util.List;

import yl.h_2;

public final class PurchaseMapper<T, R> implements h_2 {
    public final ConfigHolder parent;

    /**
     * Each in-app list gets its own PurchaseMerger, which chains the subs history query after it.
     */
    @Override
    public Object apply(Object value) {
        List list = (List) value;
        p_2.e(list, "inAppList");
        PurchaseMerger merger = new PurchaseMerger<>(this, list);
        return new im.b_2<>(merger);
    }

    public PurchaseMapper(ConfigHolder holder) {
        this.parent = holder;
    }
}
