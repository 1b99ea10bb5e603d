/*
 * On a failure, stores an error built by ErrorFactory with the repository's context as
 * newspapersState, then passes that same state to the callback. The callback therefore sees the
 * error it just stored.
 */
package app.feed;

import kotlin.jvm.functions.Function1;

import app.ads.ErrorFactory;
import io.reactivex.rxjava3.functions.Consumer;

public final class ServicesErrorConsumer<T> implements Consumer<Throwable> {

    public final FeedRepository repository;
    public final Function1 callback;

    public ServicesErrorConsumer(FeedRepository repository, Function1 callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable it) {
        FeedRepository feedRepository = this.repository;
        feedRepository.setNewspapersState(ErrorFactory.createError(it, this.repository.context));

        Function1 function = this.callback;
        function.invoke(repository.newspapersState);
    }
}
