/*
 * Puts a LiveData holder back into the idle resource state; setValue must run on the main thread.
 */
package app.billing2;

import androidx.lifecycle.MutableLiveData;

import app.core.Resource;

public final class ResultUtils {
    public static void resetToEmpty(MutableLiveData liveData) {
        liveData.setValue(new Resource.Idle<>());
    }
}
