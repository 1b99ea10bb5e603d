package app.onboarding4

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * subscribe(onNext, onError), under the short name the sign-in screen calls it by.
 */
internal fun <T : Any> Observable<T>.x(onNext: Consumer<in T>, onError: Consumer<in Throwable>): Disposable =
    subscribe(onNext, onError)
