package app.core

import androidx.annotation.MainThread

/**
 * A live data that hands each value set through [l] once to every
 * observer registered at that time. Observers added afterwards
 * don't receive that value.
 */
public class SingleLiveEvent<T> : androidx.lifecycle.p_2<T>() {

  private val observers = s.c_2<PendingObserver<in T>>(0)

  @MainThread
  public override fun e(
    owner: androidx.lifecycle.k_2,
    observer: androidx.lifecycle.r_2<in T>) {

    val pendingObserver = PendingObserver(observer)
    // The wrapper is tracked so l can flag it and j can find it.
    observers += pendingObserver
    super.e(owner, pendingObserver)
  }

  @MainThread
  public override fun j(observer: androidx.lifecycle.r_2<in T>) {

    // This succeeds only when the wrapper itself is passed. Otherwise the wrapper around the given
    // observer is searched.
    if (observers.remove(observer)) {
      super.j(observer)
      return
    }

    val iterator = observers.iterator()
    while (iterator.hasNext()) {

      val proxy = iterator.next()
      if (proxy.observer == observer) {

        iterator.remove()
        super.j(proxy)
        // Only the first wrapper for this observer is removed.
        break
      }
    }
  }

  @MainThread
  public override fun l(value: T?) {
    // Flag every observer to receive the value once
    for (observer in observers) {
      // Flags are set before super.l dispatches, so every current observer gets this value.
      observer.pending = true
    }
    super.l(value)
  }

  /**
   * Wrapper for an [androidx.lifecycle.r_2]
   * that only lets it receive state changes when pending is true.
   */
  private class PendingObserver<T>(
    val observer: androidx.lifecycle.r_2<T>
  ) : androidx.lifecycle.r_2<T> {

    var pending: Boolean = false

    override fun a(t: T?) {
      if (pending) {
        // Cleared before delivery, so a repeat dispatch without a new l is ignored.
        pending = false
        observer.a(t)
      }
    }
  }
}
