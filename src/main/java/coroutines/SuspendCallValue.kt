/*
 * Continuation state machine that calls a suspend extension lambda on receiver. Label 0 starts the
 * block, label 1 passes its resumed result on to completion, and any later resumption throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package coroutines

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.Continuation

/**
 * Continuation that runs [block] on [receiver] on its first resumption and
 * passes the result of the second resumption through.
 */
class SuspendCallValue<R, T>(
    val capturedCompletion: Continuation<T>,
    completion: Continuation<Any?>,
    val block: suspend R.() -> T,
    val receiver: R
) : RestrictedContinuationImpl(completion) {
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
            // Set before the block runs, because the block may resume this continuation before
            // invoke returns and must then find label 1.
            this.label = 1
            result.throwOnFailure()
            // A compiled suspend extension lambda takes the receiver and a trailing Continuation,
            // which is why this cast works.
            value = (block as (R, Continuation<T>) -> Any?).invoke(receiver, this as Continuation<T>)
        }
        return value
    }
}
