package app.publication;

import app.pelridor.PelriDorConfig;

import io.reactivex.rxjava3.functions.Function;

public final class InterestImageUrlMapper<T, R> implements Function {
    public final Interest interest;
    public final int width;

    @Override
    public Object apply(Object obj) {
        // The config must be a PelriDorConfig or this cast throws. Nothing is inserted between
        // baseUrl and imageId, and width 200 ends the URL with "?encoding=png&width=200".
        PelriDorConfig config = (PelriDorConfig) obj;
        StringBuilder sb = new StringBuilder();
        sb.append(config.baseUrl);
        sb.append(this.interest.imageId);
        sb.append("?encoding=png&width=");
        sb.append(this.width);
        return sb.toString();
    }

    public InterestImageUrlMapper(Interest interest, int i) {
        this.interest = interest;
        this.width = i;
    }
}
