/*
 * Merges recommended interests into the manager's lists. Recommendations not already shown are
 * appended to the shown list. Then every shown interest is appended to allInterests, every user
 * interest to selectedInterests, and the manager's interests list is returned.
 */
package app.interests;

import app.publication.Interest;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public final class RecommendedInterestsMerger<T, R> implements Function<List<Interest>, List<Interest>> {
    public final InterestsManager interestsManager;
    public final List shownInterests;
    public final List userInterests;

    public RecommendedInterestsMerger(InterestsManager interestsManager, List list, List list2) {
        this.interestsManager = interestsManager;
        this.shownInterests = list;
        this.userInterests = list2;
    }

    @Override
    public List<Interest> apply(List<Interest> list) {
        List<Interest> list2 = list;
        Intrinsics.checkNotNullParameter(list2, "recommendedInterests");
        InterestsManager interestsManager = this.interestsManager;
        interestsManager.addMissing(this.shownInterests, list2);
        // This appends rather than replaces, so entries already in allInterests stay and a second
        // run appends the shown list again.
        this.interestsManager.allInterests.addAll(this.shownInterests);
        this.interestsManager.selectedInterests.addAll(this.userInterests);
        // The caller receives the manager's own list, not a copy, so later changes to it show
        // through.
        return this.interestsManager.interests;
    }
}
