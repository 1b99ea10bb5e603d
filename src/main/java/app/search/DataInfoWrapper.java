/*
 * Rx mapping function that pairs each incoming list, as the first element, with the list fixed at
 * construction; a null input throws from the parameter check.
 */
package app.search;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Function;

public final class DataInfoWrapper<T, R> implements Function {
    public final List list;

    public DataInfoWrapper(List list) {
        this.list = list;
    }

    @Override
    public Object apply(Object o) {
        List dataInfo = (List) o;
        Intrinsics.checkNotNullParameter(dataInfo, "dataInfo");
        return new kotlin.Pair<>(dataInfo, this.list);
    }
}
