package dispatch

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Stored under its own Key, not under ContinuationInterceptor.
 */
class UnconfinedDispatcher : AbstractCoroutineContextElement(Key) {
    /**
     * Key of an [UnconfinedDispatcher] in a coroutine context.
     */
    companion object Key : CoroutineContext.Key<UnconfinedDispatcher>
}
