package app.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;

import org.reactivestreams.Publisher;

/**
 * Retry handler for retryWhen: each error is retried after delayMillis, up to maxRetries times;
 * the error after that is passed on.
 */
public final class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {

    public final int maxRetries;
    public final int delayMillis;
    public int retryCount;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(error -> {
            if (++retryCount <= maxRetries) {
                return Flowable.timer(delayMillis, TimeUnit.MILLISECONDS);
            }
            return Flowable.error(error);
        });
    }
}
