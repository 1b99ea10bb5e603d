/*
 * Wraps each opinion response in an Observable whose OpinionEmitter builds the header and article
 * lists only when subscribed, so nothing is parsed before subscription.
 */
package app.homefeed;

import com.google.gson.JsonElement;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

public class OpinionMapper implements Function {

    public OpinionMapper(OpinionFeed feed) {
        this.feed = feed;
    }

    @Override
    public Object apply(Object o) throws Exception {
        JsonElement itemJson = (JsonElement) o;
        return new ObservableCreate<>(new OpinionEmitter(this, itemJson));
    }

    public final OpinionFeed feed;
}
