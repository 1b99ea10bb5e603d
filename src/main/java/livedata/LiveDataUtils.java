package livedata;

import androidx.lifecycle.MutableLiveData;

import app.core.Resource;

/**
 * Helpers for LiveData that hold a Resource.
 */
public final class LiveDataUtils {

    private LiveDataUtils() {
    }

    /** Puts the value back to Idle, so the next load starts afresh. */
    public static <T> void reset(MutableLiveData<Resource<T>> liveData) {
        liveData.setValue(new Resource.Idle<T>());
    }
}
