package app.billing2;

import androidx.lifecycle.q_2;

import app.core.Resource;

public final class ResultUtils {
    /**
     * puts a new Resource.Idle into the holder; resetState uses it for every Resource state.
     */
    public static void resetToEmpty(q_2 liveData) {
        liveData.l(new Resource.Idle<>());
    }
}
