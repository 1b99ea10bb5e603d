package app.search;

import java.util.List;

import app.core.Resource;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import io.reactivex.rxjava3.functions.Consumer;

public final class DelayedLoadConsumer<T> implements Consumer {
    public final LatestIssuesRepository $section;
    public final Pair $key;
    public final List $items;
    public final Resource $state;
    public final Function1 $completion;

    @Override
    public void accept(Object o) {
        List list = (List) o;
        // The callback of a request made during the load is read before caching; null when none
        // came.
        Function1 delayed = $section.sectionDelayedLoadRequests.get(this.$key);
        // Identity check: the same list instance back means no new data, so the captured state is
        // cached unchanged. A null list caches nothing and skips the completion.
        if (list == $items) {
            $section.sectionIssuesCache.put(this.$key, $state);
            $completion.invoke($state);
        } else if (list != null) {
            Resource.Success issues = $state.toSuccess(list);
            $section.sectionIssuesCache.put(this.$key, issues);
            $completion.invoke(issues);
        }
        // A request made during the load is replayed once, with its own callback, after it is
        // removed, so the replay does not trigger itself again.
        if (delayed != null) {
            $section.sectionDelayedLoadRequests.remove(this.$key);
            $section.getSectionIssues(this.$key, delayed);
        }
    }

    public DelayedLoadConsumer(LatestIssuesRepository section, Pair key, List items, Resource state, Function1 completion) {
        $section = section;
        $key = key;
        $items = items;
        $state = state;
        $completion = completion;
    }
}
