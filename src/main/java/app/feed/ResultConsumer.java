/*
 * Ignores both the emitted ids and the error and hands the repository's current servicesState to
 * the callback. When it subscribes to the Single from loadServices, that chain's hooks have
 * already set Success or Error by this point.
 */
package app.feed;

import java.util.List;

import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.functions.BiConsumer;

public final class ResultConsumer<T1, T2> implements BiConsumer<List<? extends String>, Throwable> {

    public final FeedRepository repository;
    public final Function1 callback;

    public ResultConsumer(FeedRepository feedRepository, Function1 callback) {
        this.repository = feedRepository;
        this.callback = callback;
    }

    @Override
    public void accept(List<? extends String> services, Throwable throwable) {
        callback.invoke(repository.servicesState);
    }
}
