package app.hub

import app.core.Resource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.processors.FlowableProcessor

// The search view model calls RxJava and Resource under short names; these are those calls.

/** Offers value to the processor's subscribers (onNext). */
internal fun <T : Any> FlowableProcessor<T>.r(value: T) = onNext(value)

/** Adds disposable to the container (add). */
internal fun CompositeDisposable.b(disposable: Disposable): Boolean = add(disposable)

/** Disposes the contained subscriptions and keeps the container usable (clear). */
internal fun CompositeDisposable.d() = clear()

/** Subscribes with a success and an error consumer (subscribe). */
internal fun <T : Any> Single<T>.x(onSuccess: Consumer<in T>, onError: Consumer<in Throwable>): Disposable =
    subscribe(onSuccess, onError)

/** A further page may be loaded: the persistent flag, which a paged Success carries. */
internal val Resource<*>.hasMore: Boolean
    get() = persistent

/** The same data as Loading; loadingMore marks a further page being loaded. */
internal fun <T> Resource<T>.toLoading(loadingMore: Boolean): Resource.Loading<T> =
    Resource.Loading(data, loadingMore)
