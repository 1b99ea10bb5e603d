package dispatch

import continuation.InterceptedContinuation
import debug.identityHashCodeHex
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey

/**
 * Base dispatcher implementation.
 *
 * Registered under the [ContinuationInterceptor] key, it resolves polymorphic
 * keys in [get] and [minusKey], wraps continuations in [interceptContinuation]
 * and leaves [dispatch] to its subclasses.
 */
@OptIn(ExperimentalStdlibApi::class)
abstract class BaseDispatcher : AbstractCoroutineContextElement(
    ContinuationInterceptor
), ContinuationInterceptor {
    /**
     * Lets context[BaseDispatcher] find this element, which is stored under
     * ContinuationInterceptor. Other interceptors cast to null.
     */
    companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, BaseDispatcher>(
        ContinuationInterceptor, { it as? BaseDispatcher })

    /**
     * Return a descriptive [BaseDispatcher] string.
     *
     * @return "{cls.simple}@{identityHashCodeHex}"
     */
    override fun toString(): String = "${this::class.java.simpleName}@${identityHashCodeHex()}"

    /**
     * Resolves both the ContinuationInterceptor key and the polymorphic Key to this element.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        getPolymorphicElement(key)

    /**
     * Removing by either key removes this element.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        minusPolymorphicKey(key)

    /**
     * The cast expects a continuation wrapped by interceptContinuation.
     */
    override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        (continuation as InterceptedContinuation<*>).reusableContinuation()?.detach()
    }

    /**
     * Final, so every continuation is wrapped the same way, as releaseInterceptedContinuation
     * expects.
     */
    final override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> =
        InterceptedContinuation(this, continuation)

    /**
     * Abstract [Runnable] dispatch signature.
     */
    abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Whether [dispatch] has to be used for the given [context]; only an [InlineDispatcher] needs none.
     */
    open fun isDispatchNeeded(context: CoroutineContext): Boolean = this !is InlineDispatcher
}
