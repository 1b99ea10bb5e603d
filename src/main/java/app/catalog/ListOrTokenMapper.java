/*
 * One Rx mapping class with two behaviours chosen by mode. LIST_MAPPER parses each element of a
 * JSON array into a tracker descriptor, the same way as TrackersGiftOrInfoMapper.LIST_MAPPER.
 * TOKEN_MAPPER extracts the token string from the response.
 */
package app.catalog;

import com.google.gson.JsonElement;

import app.analytics.TrackerDescriptor;
import account.payment.JsonUtils;

import java.util.ArrayList;
import io.reactivex.rxjava3.functions.Function;

public final class ListOrTokenMapper implements Function {
    public static final ListOrTokenMapper LIST_MAPPER = new ListOrTokenMapper(0);
    public static final ListOrTokenMapper TOKEN_MAPPER = new ListOrTokenMapper(1);
    public final int mode;

    @Override
    public final Object apply(Object o) {
        switch (this.mode) {
            case 0:
                {
                    JsonElement element = (JsonElement) o;
                    ArrayList result = new ArrayList<>();
                    // A non-array response yields an empty list rather than an error.
                    if (element.isJsonArray()) {
                        for (JsonElement item : element.getAsJsonArray()) {
                            result.add(TrackerDescriptor.Parser.parse(item));
                        }
                    }
                    return result;
                }
            default:
                {
                    JsonElement element = (JsonElement) o;
                    Object defaults = GiftDefaults.INSTANCE;
                    // Any mode other than 0 lands here, and a missing token gives an empty string.
                    return JsonUtils.getString(element, "token", "");
                }
        }
    }

    public ListOrTokenMapper(int mode) {
        this.mode = mode;
    }
}
