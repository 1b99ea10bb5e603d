package interests;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * The interests (tags) the reader follows. loaded tells, to late subscribers too, whether the
 * followed interests are known, so follow buttons can show the right state.
 */
public final class InterestManager {

    public static final InterestManager instance = new InterestManager();

    /** True once the followed interests are known; they are kept here, so from the start. */
    public final BehaviorSubject<Boolean> loaded = BehaviorSubject.createDefault(Boolean.TRUE);

    private final Set<String> followed = Collections.synchronizedSet(new LinkedHashSet<>());

    private InterestManager() {
    }

    /** Whether the interest with this id is followed. */
    public boolean isFollowed(String interestId) {
        return interestId != null && followed.contains(interestId);
    }

    /** Follows or unfollows the interest with this id. */
    public void setFollowed(String interestId, boolean follow) {
        if (interestId == null) {
            return;
        }
        if (follow) {
            followed.add(interestId);
        } else {
            followed.remove(interestId);
        }
    }
}
