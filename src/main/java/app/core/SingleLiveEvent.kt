package app.core

import androidx.annotation.MainThread

/**
 * A live data that hands each value set through [setValue] once to every
 * observer registered at that time. Observers added afterwards
 * don't receive that value.
 */
public class SingleLiveEvent<T> : androidx.lifecycle.MediatorLiveData<T>() {

  private val observers = androidx.collection.ArraySet<PendingObserver<in T>>(0)

  @MainThread
  public override fun observe(
    owner: androidx.lifecycle.LifecycleOwner,
    observer: androidx.lifecycle.Observer<in T>) {

    val pendingObserver = PendingObserver(observer)
    // The wrapper is tracked so setValue can flag it and removeObserver can find it.
    observers += pendingObserver
    super.observe(owner, pendingObserver)
  }

  @MainThread
  public override fun removeObserver(observer: androidx.lifecycle.Observer<in T>) {

    // This succeeds only when the wrapper itself is passed. Otherwise the wrapper around the given
    // observer is searched.
    if (observers.remove<Any?>(observer)) {
      super.removeObserver(observer)
      return
    }

    val iterator = observers.iterator()
    while (iterator.hasNext()) {

      val proxy = iterator.next()
      if (proxy.observer == observer) {

        iterator.remove()
        super.removeObserver(proxy)
        // Only the first wrapper for this observer is removed.
        break
      }
    }
  }

  @MainThread
  public override fun setValue(value: T?) {
    // Flag every observer to receive the value once
    for (observer in observers) {
      // Flags are set before super.setValue dispatches, so every current observer gets this value.
      observer.pending = true
    }
    super.setValue(value)
  }

  /**
   * Wrapper for an [androidx.lifecycle.Observer]
   * that only lets it receive state changes when pending is true.
   */
  private class PendingObserver<T>(
    val observer: androidx.lifecycle.Observer<T>
  ) : androidx.lifecycle.Observer<T> {

    var pending: Boolean = false

    override fun onChanged(t: T?) {
      if (pending) {
        // Cleared before delivery, so a repeat dispatch without a new setValue is ignored.
        pending = false
        observer.onChanged(t)
      }
    }
  }
}
