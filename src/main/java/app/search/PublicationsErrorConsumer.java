/*
 * On a failed publications search, switches results to an Error with an empty message, derived
 * from its current value. It does so only while results still holds the Loading captured for that
 * search; the failure of a superseded search is ignored.
 */
package app.search;

import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import kotlin.jvm.internal.Intrinsics;
import app.core.Resource;
import io.reactivex.rxjava3.functions.Consumer;

public final class PublicationsErrorConsumer<T> implements Consumer {
    public final PublicationsViewModel $owner;
    public final Resource.Loading $previous;

    @Override
    public void accept(Object o) {
        if (Intrinsics.areEqual($owner.results.getValue(), $previous)) {
            androidx.lifecycle.MutableLiveData results = $owner.results;
            Object current = results.getValue();
            Intrinsics.checkNotNull(current);
            results.setValue(((Resource) current).toError("", true));
        }
    }

    public PublicationsErrorConsumer(PublicationsViewModel owner, Resource.Loading previous) {
        $owner = owner;
        $previous = previous;
    }
}
