package app.feed;

import java.util.List;

import io.reactivex.rxjava3.functions.BiConsumer;
import kotlin.jvm.functions.Function1;

/**
 * Reports the repository's servicesState to the callback when the services load ends, whatever
 * its outcome, as {@link ResultConsumer} does.
 */
public final class FeedResultConsumer<T1, T2> implements BiConsumer<List<? extends String>, Throwable> {
    public final ResultConsumer<T1, T2> consumer;

    public FeedResultConsumer(FeedRepository feedRepository, Function1 callback) {
        this.consumer = new ResultConsumer<>(feedRepository, callback);
    }

    @Override
    public void accept(List<? extends String> services, Throwable throwable) {
        consumer.accept(services, throwable);
    }
}
