package app.feed.callbacks;

import items.AdapterItem;

/**
 * Maps an adapter item to its id; the shared instance holds no state.
 */
public final class IdExtractor extends lambdas.LambdaBase implements functions.Function {
    public static final IdExtractor instance = new IdExtractor();

    public IdExtractor() {
        super(1);
    }

    @Override // functions.Function
    public final Object apply(Object obj) {
        AdapterItem adapterItem = (AdapterItem) obj;
        // A null item is rejected here before id is read.
        runtime.Intrinsics.checkNotNullExpressionValue(adapterItem, "it");
        return adapterItem.id;
    }
}
