package app.search;

import java.util.List;

import e7.p_2;

import yl.c_2;

public final class ListAndNameCombiner<T1, T2, R> implements c_2 {
    public static final ListAndNameCombiner INSTANCE = new ListAndNameCombiner<>();

    @Override
    public Object a(Object o, Object o1) {
        List t1 = (List) o;
        String t2 = (String) o1;
        p_2.e(t1, "");
        p_2.e(t2, "");
        return new vm.g_2<>(t1, t2);
    }
}
