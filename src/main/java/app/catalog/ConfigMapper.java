/*
 * One Function class whose kind field picks one of three JSON mappings: an object's id string, a
 * FeedPage built from a pair of JSON elements, or ServerUrls read from a config document.
 */
package app.catalog;

import android.util.Pair;

import com.google.gson.JsonElement;

import java.util.Locale;

import collections.CollectionList;
import app.model.ServerUrls;
import app.social.FeedPage;
import account.payment.JsonUtils;
import io.reactivex.rxjava3.functions.Function;

public final class ConfigMapper implements Function {
    public static final ConfigMapper CONFIG_ID = new ConfigMapper(0);
    public static final ConfigMapper CONFIG_RADIO = new ConfigMapper(1);
    public static final ConfigMapper CFG_IMG = new ConfigMapper(2);
    // Selects which mapping this instance performs.
    public final int kind;

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0:
                return ((JsonElement) o).getAsJsonObject().get("id").getAsString();
            // Expects a Pair whose first element holds the page data and whose second holds a JSON
            // array of items.
            case 1:
                {
                    Pair pair = (Pair) o;
                    FeedPage page = new FeedPage();
                    page.parse((JsonElement) pair.first);
                    page.items = CollectionList.fromJson(((JsonElement) pair.second).getAsJsonArray(), true);
                    return page;
                }
            // Every kind other than 0 or 1 takes this branch, including CFG_IMG's 2.
            default:
                {
                    JsonElement element = (JsonElement) o;
                    ServerUrls urls = new ServerUrls();
                    urls.imageServerUrl = JsonUtils.getString(element, "config.imageServer.download.url", "");
                    // Joins base URL, lower-cased provider id and a slash: base b/ with provider
                    // AbC gives b/abc/, and with both paths missing the empty defaults give just
                    // "/". Locale.ROOT keeps lower-casing the same whatever the device language.
                    urls.radioUrl = JsonUtils.getString(element, "config.radio.baseUrl", "")
                            + JsonUtils.getString(element, "config.radio.providerId", "").toLowerCase(Locale.ROOT) + "/";
                    return urls;
                }
        }
    }

    public ConfigMapper(int kind) {
        this.kind = kind;
    }
}
