package session;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;

/**
 * Replays one piece of session data once the state has a token: each entry is work that waited
 * for the authorization (a Completable, or an Action run on subscription).
 */
public final class SessionMapper<T> implements Function<T, CompletableSource> {
    public final SessionState state;

    public SessionMapper(SessionState state) {
        this.state = state;
    }

    @Override
    public CompletableSource apply(T entry) {
        if (entry instanceof CompletableSource) {
            return (CompletableSource) entry;
        }
        if (entry instanceof Action) {
            return Completable.fromAction((Action) entry);
        }
        throw new IllegalArgumentException("Unknown session data: " + entry);
    }
}
