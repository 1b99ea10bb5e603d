package coroutines

import bn.c_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Context-carrying continuation that runs [block] on its first resumption and
 * passes the result of the second resumption through.
 */
class SuspendCallWithScope<T>(
    val capturedCompletion: Continuation<T>,
    val capturedContext: CoroutineContext,
    completion: Continuation<Any?>,
    context: CoroutineContext,
    val block: suspend () -> T
) : c_2(completion, context) {
    /**
     * 0 = block not yet run, 1 = block invoked, 2 = completed; any later resumption throws.
     */
    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun g(result: Any?): Any? {
        var value = result
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            this.label = 2
            d.g_2.q(value)
        } else {
            this.label = 1
            d.g_2.q(value)
            // Runs the block with this continuation; whatever it returns, result or suspension
            // marker, is passed back unchanged.
            value = (block as (Continuation<T>) -> Any?).invoke(this as Continuation<T>)
        }
        return value
    }
}
