/*
 * Wraps a list of trackers as a value. Equality and hashing follow the list, and the string form
 * prints it under the name Params.
 */
package app.onboarding3;

import app.tracking.Tracker;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.collections.EmptyList;

public final class TrackerParams {
    public final List<Tracker> trackers;

    public TrackerParams() {
		EmptyList trackers = EmptyList.INSTANCE;
		this.trackers = trackers;
    }

	/**
	 * Bit 1 of flags replaces whatever list was passed with the shared empty list, so null is
	 * accepted then. Without that bit, the list must be non-null.
	 */
	public TrackerParams(List trackers, int flags) {
		if ((flags & 1) != 0) {
			trackers = EmptyList.INSTANCE;
		}
		Intrinsics.checkNotNullParameter(trackers, "trackers");
		this.trackers = trackers;
	}

	@Override
	public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TrackerParams) {
                TrackerParams item = (TrackerParams) other;
                if (Intrinsics.areEqual(this.trackers, item.trackers)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        List<Tracker> trackers = this.trackers;
        // This matches equals, because equal lists give equal hashes. An empty list hashes to 1.
        int result = trackers != null ? trackers.hashCode() : 0;

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Params(trackers=");
        builder.append(this.trackers);
        builder.append(")");
        return builder.toString();
    }
}
