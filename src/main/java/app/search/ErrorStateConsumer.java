package app.search;

import app.core.Resource;
import app.functions.Function;
import app.lang.Pair;
import app.rx.Consumer;

public final class ErrorStateConsumer<T> implements Consumer {
    public final LatestIssuesRepository $section;
    public final Resource $state;
    public final Pair $key;
    public final Function $completion;

    @Override
    public void accept(Object o) {
        // The error is cached under the key just as a success would be; the throwable is replaced
        // by an empty message.
        Resource.Error errorResource = Resource.asError($state, "", true, null, false, 12, null);
        $section.sectionIssuesCache.put($key, errorResource);
        $completion.invoke(errorResource);
    }

    public ErrorStateConsumer(LatestIssuesRepository section, Resource state, Pair key, Function completion) {
        $section = section;
        $state = state;
        $key = key;
        $completion = completion;
    }
}
