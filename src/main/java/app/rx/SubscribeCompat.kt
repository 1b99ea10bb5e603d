package app.rx

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber
import org.reactivestreams.Subscription

/**
 * The four-callback subscribe (next, error, complete, subscribe) that RxJava 3 replaced with a
 * DisposableContainer overload; the files call it with Functions.emptyConsumer() last.
 */
fun <T : Any> Observable<T>.subscribe(
    onNext: Consumer<in T>,
    onError: Consumer<in Throwable>,
    onComplete: Action,
    onSubscribe: Consumer<in Disposable>
): Disposable {
    val observer = LambdaObserver<T>(onNext, onError, onComplete, onSubscribe)
    subscribe(observer)
    return observer
}

/** The same four-callback subscribe for a Flowable. */
fun <T : Any> Flowable<T>.subscribe(
    onNext: Consumer<in T>,
    onError: Consumer<in Throwable>,
    onComplete: Action,
    onSubscribe: Consumer<in Subscription>
): Disposable {
    val subscriber = LambdaSubscriber<T>(onNext, onError, onComplete, onSubscribe)
    subscribe(subscriber)
    return subscriber
}
