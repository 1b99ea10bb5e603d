package app.search

import io.reactivex.rxjava3.functions.Consumer

/** Hands the service check's answer to completion. */
class ServiceCheckConsumer(@JvmField val completion: (Boolean) -> Unit) : Consumer<Boolean> {
    override fun accept(available: Boolean) {
        completion(available)
    }
}
