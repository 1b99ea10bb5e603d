package app.homefeed2;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import account.payment.JsonUtils;
import app.catalog.PublicationRequests;
import catalog.ImageAsset;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Completes a newspaper answer ({"Newspaper": {...}}) with the newspaper's mastheads: when the
 * Newspaper object names none, they are asked for by its cid (Cid) and added as "Mastheads"
 * (ColorImageId, WhiteImageId). A failed masthead request leaves the answer as it was.
 */
public final class PublicationMapper implements Function<JsonElement, SingleSource<JsonElement>> {

    public final Service service;

    public PublicationMapper(Service service) {
        this.service = service;
    }

    @Override
    public SingleSource<JsonElement> apply(final JsonElement answer) {
        final JsonObject newspaper = JsonUtils.getObject(answer.getAsJsonObject(), "Newspaper", "newspaper");
        String cid = newspaper != null ? JsonUtils.getString(newspaper, null, "Cid", "cid") : null;
        if (cid == null || JsonUtils.getObject(newspaper, "Mastheads", "mastheads") != null) {
            return Single.just(answer);
        }
        return PublicationRequests.getMastheads(service, cid)
                .map(new Function<ImageAsset, JsonElement>() {
                    @Override
                    public JsonElement apply(ImageAsset masthead) {
                        JsonObject mastheads = new JsonObject();
                        mastheads.addProperty("ColorImageId", masthead.colorImageId);
                        mastheads.addProperty("WhiteImageId", masthead.whiteImageId);
                        newspaper.add("Mastheads", mastheads);
                        return answer;
                    }
                })
                .onErrorReturnItem(answer);
    }
}
