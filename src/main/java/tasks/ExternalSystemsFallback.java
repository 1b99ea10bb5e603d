package tasks;

import java.util.Collections;

import io.reactivex.rxjava3.functions.Function;

/**
 * Stands in for the account's linked outside systems when they could not be loaded: none are
 * taken as linked, so every network is offered for linking.
 */
public final class ExternalSystemsFallback implements Function<Throwable, Object> {

    public static final ExternalSystemsFallback INSTANCE = new ExternalSystemsFallback();

    @Override
    public Object apply(Throwable error) {
        return Collections.emptyList();
    }
}
