package app.hub

import androidx.lifecycle.MutableLiveData

// The search view model sets its LiveData values under two short names; both are setValue, called
// on the main thread.

internal fun <T> MutableLiveData<T>.l(value: T?) {
    @Suppress("UNCHECKED_CAST")
    setValue(value as T)
}

internal fun <T> MutableLiveData<T>.i(value: T?) {
    @Suppress("UNCHECKED_CAST")
    setValue(value as T)
}
