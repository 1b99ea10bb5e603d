package app.search

import io.reactivex.rxjava3.functions.Consumer

/** A failed service check counts as an unavailable service. */
class ServiceCheckErrorConsumer(@JvmField val completion: (Boolean) -> Unit) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
        completion(false)
    }
}
