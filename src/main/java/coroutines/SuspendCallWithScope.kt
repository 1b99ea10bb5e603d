/*
 * Continuation state machine with its own coroutine context. It starts a suspend lambda on its
 * first resumption, returns the block's result to completion on the second, and throws on a third.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package coroutines

import kotlin.coroutines.jvm.internal.ContinuationImpl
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
) : ContinuationImpl(completion, context) {
    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        var value = result.value
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            this.label = 2
            result.throwOnFailure()
        } else {
            // Advancing the label first means a failed first result still moves the state on, and
            // an early resumption from inside the block reads label 1.
            this.label = 1
            result.throwOnFailure()
            value = (block as (Continuation<T>) -> Any?).invoke(this as Continuation<T>)
        }
        return value
    }
}
