package continuation

import dispatch.BaseDispatcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * A continuation wrapped by [BaseDispatcher.interceptContinuation]: each resumption goes through the
 * dispatcher's dispatch unless the dispatcher needs none, in which case it resumes in place.
 */
class InterceptedContinuation<T>(
    val dispatcher: BaseDispatcher,
    val continuation: Continuation<T>
) : Continuation<T> {

    private var detached = false

    override val context: CoroutineContext get() = continuation.context

    override fun resumeWith(result: Result<T>) {
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, Runnable { continuation.resumeWith(result) })
        } else {
            continuation.resumeWith(result)
        }
    }

    /**
     * This wrapper while it is still attached to its dispatcher, null once released.
     */
    fun reusableContinuation(): InterceptedContinuation<T>? = if (detached) null else this

    /**
     * Releases this wrapper from its dispatcher; done when the dispatcher releases the continuation.
     */
    fun detach() {
        detached = true
    }
}
