package dispatch

import kotlin.coroutines.CoroutineContext

/**
 * The dispatcher that needs no dispatch: blocks run in place, on the caller's thread.
 */
object InlineDispatcher : BaseDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        block.run()
    }
}
