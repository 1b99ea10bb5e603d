package app.search;

import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import app.checks.Intrinsics;
import app.core.Resource;
import app.rx.Consumer;

public final class PublicationsErrorConsumer<T> implements Consumer {
    public final PublicationsViewModel $owner;
    public final Resource.Loading $previous;

    @Override
    public void accept(Object o) {
        // Only the request whose Loading is still current may record an error; failures of older
        // requests are ignored.
        if (Intrinsics.areEqual((Resource<PublicationsSearchResult>) $owner.results.d(), $previous)) {
            androidx.lifecycle.q_2 results = $owner.results;
            Object current = results.d();
            Intrinsics.checkNotNull(current);
            // The error is derived from the current state, with an empty message.
            results.l(Resource.asError((Resource) current, "", true, null, false, 12, null));
        }
    }

    public PublicationsErrorConsumer(PublicationsViewModel owner, Resource.Loading previous) {
        $owner = owner;
        $previous = previous;
    }
}
