package coroutines

import bn.g_2
import kotlin.coroutines.Continuation

/**
 * Continuation that runs [block] on its first resumption and passes the result
 * of the second resumption through; any further resumption is an error.
 */
class SuspendCall<T>(
    val capturedCompletion: Continuation<T>,
    completion: Continuation<Any?>,
    val block: suspend () -> T
) : g_2(completion) {
    /**
     * 0 = block not yet run, 1 = block invoked, 2 = completed; a third resumption throws.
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
            // The block's return, a result or a suspension marker, goes back unchanged.
            value = (block as (Continuation<T>) -> Any?).invoke(this as Continuation<T>)
        }
        return value
    }
}
