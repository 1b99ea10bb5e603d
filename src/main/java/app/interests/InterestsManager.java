/*
 * Holds the interest lists for one service and pages a text search through InterestsService.
 * fetchInterests reads searchQuery and searchOffset. An empty query yields an empty list with no
 * request; otherwise the page at the offset is fetched, new results are merged into
 * foundInterests, and the offset advances by the page size returned. The accessors at the end
 * expose the query, offset and found items.
 */
package app.interests;

import app.config.InterestsConfig;
import app.personalization.InterestsService;
import app.publication.Interest;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Single;

public final class InterestsManager {
    /**
     * RecommendedInterestsMerger appends the shown interests here.
     */
    public final List<Interest> allInterests;
    // Same list as allInterests, handed out to callers
    public final List<Interest> interests;
    /**
     * RecommendedInterestsMerger appends the user's own interests here.
     */
    public final List<Interest> selectedInterests;
    public final List<Interest> extraInterests;
    public final List<Interest> foundInterests;
    /**
     * Start position of the next search page. It advances by the number of results each page
     * returns.
     */
    public int searchOffset;
    public String searchQuery;
    public final InterestsService interestsService;
    public final Service service;
    public final int pageSize = 150;

    public InterestsManager(Service service) {
        this.service = service;
        // RecommendMapper reads this config's recommendLimit as the request limit.
        this.interestsService = new InterestsService(new InterestsConfig(150, 12));
        ArrayList arrayList = new ArrayList();
        this.allInterests = arrayList;
        this.interests = arrayList;
        this.selectedInterests = new ArrayList();
        this.extraInterests = new ArrayList();
        this.foundInterests = new ArrayList();
        this.searchQuery = "";
    }

    // Appends the entries of list2 not yet in list and returns how many were added
    public final int addMissing(List<Interest> list, List<Interest> list2) {
        // Only the target list is null-checked. Membership uses contains, so duplicates within
        // list2 are added once. For example, list [a, b] with list2 [b, c, c] appends c once and
        // returns 1.
        Intrinsics.checkNotNullParameter(list, "interests");
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list2, 10));
        Iterator<Interest> it = list2.iterator();
        int i = 0;
        while (it.hasNext()) {
            Interest next = it.next();
            if (!list.contains(next)) {
                list.add(next);
                i++;
            }
            arrayList.add(kotlin.Unit.INSTANCE);
        }
        return i;
    }

    /**
     * Query and offset are read under the lock when the Single is built; the map step runs later,
     * when the search result arrives.
     */
    public final synchronized Single<List<Interest>> fetchInterests() {
        // For an empty query the offset and foundInterests are left as they are.
        if (this.searchQuery.length() == 0) {
            return new SingleJust(kotlin.collections.EmptyList.INSTANCE);
        }
        return this.interestsService.search(this.service, this.searchQuery, this.searchOffset).map(new Function<List<Interest>, List<Interest>>() {
            @Override
            public List<Interest> apply(List<Interest> list) {
                List<Interest> list2 = list;
                Intrinsics.checkNotNullParameter(list2, "foundInterests");
                InterestsManager interestsManager = InterestsManager.this;
                int i = interestsManager.searchOffset;
                // The offset grows by the number of results returned: 20 gives 20; then 20 more,
                // 5 of them already known, gives 40.
                interestsManager.addMissing(interestsManager.foundInterests, list2);
                interestsManager.searchOffset = list2.size() + i;
                // Only this page is returned, not the accumulated foundInterests.
                return list2;
            }
        });
    }

    // The search view model pages interests under these names.

    public final Single<List<Interest>> fetch() {
        return fetchInterests();
    }

    /** The interests found so far for the query. */
    public final List<Interest> getItems() {
        return foundInterests;
    }

    public final int getOffset() {
        return searchOffset;
    }

    public final void setOffset(int offset) {
        this.searchOffset = offset;
    }

    public final String getQuery() {
        return searchQuery;
    }

    /**
     * Neither setter clears foundInterests, so results from an earlier query stay until removed
     * elsewhere.
     */
    public final void setQuery(String query) {
        this.searchQuery = query;
    }
}
