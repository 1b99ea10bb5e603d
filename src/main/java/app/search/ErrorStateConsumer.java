/*
 * On a failed section issues load, caches an Error with an empty message, derived from the
 * captured resource, under the section key. It then passes that Error to the completion callback,
 * so later lookups for the same key find the Error in sectionIssuesCache.
 */
package app.search;

import app.core.Resource;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorStateConsumer<T> implements Consumer {
    public final LatestIssuesRepository $section;
    public final Resource $state;
    public final Pair $key;
    public final Function1 $completion;

    @Override
    public void accept(Object o) {
        Resource.Error errorResource = $state.toError("", true);
        $section.sectionIssuesCache.put($key, errorResource);
        $completion.invoke(errorResource);
    }

    public ErrorStateConsumer(LatestIssuesRepository section, Resource state, Pair key, Function1 completion) {
        $section = section;
        $state = state;
        $key = key;
        $completion = completion;
    }
}
