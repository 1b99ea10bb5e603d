/*
 * Maps an adapter item to its id, for use as an RxJava mapping function; the single shared
 * instance holds no state.
 */
package app.feed.callbacks;

import items.AdapterItem;
import io.reactivex.rxjava3.functions.Function;

public final class IdExtractor extends kotlin.jvm.internal.Lambda implements Function {
    public static final IdExtractor instance = new IdExtractor();

    public IdExtractor() {
        super(1);
    }

    @Override // Function
    public final Object apply(Object obj) {
        // A null item fails the not-null check with a message naming it.
        AdapterItem adapterItem = (AdapterItem) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(adapterItem, "it");
        return adapterItem.id;
    }
}
