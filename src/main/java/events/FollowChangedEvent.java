package events;

import follow.FollowStatus;

/**
 * Posted when the reader follows or unfollows a profile: key names the profile, payload carries
 * its new follow state.
 */
public final class FollowChangedEvent {
    public final String key;
    public final FollowStatus payload;

    public FollowChangedEvent(String key, FollowStatus payload) {
        this.key = key;
        this.payload = payload;
    }
}
