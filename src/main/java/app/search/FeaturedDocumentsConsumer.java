/*
 * Receives the featured items list and stores it in the owner's featuredContents as a Success
 * derived from the previous resource. It then passes that new resource to the completion callback.
 * The field is written before the callback runs, so the callback and later readers see the same
 * value.
 */
package app.search;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.core.Resource;
import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.functions.Consumer;

public final class FeaturedDocumentsConsumer<T> implements Consumer {
    public final FeaturedViewModel $owner;
    public final Function1 $completion;

    @Override
    public void accept(Object o) {
        List docs = (List) o;
        FeaturedViewModel owner = this.$owner;
        Resource.Success success = owner.featuredContents.toSuccess(docs);
        Intrinsics.checkNotNullParameter(success, "<set-?>");
        owner.featuredContents = success;
        $completion.invoke(this.$owner.featuredContents);
    }

    public FeaturedDocumentsConsumer(FeaturedViewModel owner, Function1 completion) {
        $owner = owner;
        $completion = completion;
    }
}
