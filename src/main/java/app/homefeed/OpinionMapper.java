package app.homefeed;

import com.google.gson.JsonElement;

/**
 * Turns one opinion response into an emitting source, so one response can yield several lists.
 */
public class OpinionMapper implements yl.h_2 {

    public OpinionMapper(OpinionFeed feed) {
        this.feed = feed;
    }

    @Override
    public Object apply(Object o) throws Exception {
        JsonElement itemJson = (JsonElement) o;
        return new hm.d_2<>(new OpinionEmitter(this, itemJson));
    }

    public final OpinionFeed feed;
}
