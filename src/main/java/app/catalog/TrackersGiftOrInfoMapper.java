/*
 * Three Rx mappings picked by mode: LIST_MAPPER turns a JSON array into tracker descriptors,
 * ITEM_MAPPER builds a GiftCampaign from a response object, and INFO_MAPPER hands the info member
 * to InfoParser.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.analytics.TrackerDescriptor;
import info.InfoParser;
import account.payment.JsonUtils;
import app.gifts.GiftCampaign;

import java.util.ArrayList;
import io.reactivex.rxjava3.functions.Function;

public final class TrackersGiftOrInfoMapper implements Function {
    public static final TrackersGiftOrInfoMapper LIST_MAPPER = new TrackersGiftOrInfoMapper(0);
    public static final TrackersGiftOrInfoMapper ITEM_MAPPER = new TrackersGiftOrInfoMapper(1);
    public static final TrackersGiftOrInfoMapper INFO_MAPPER = new TrackersGiftOrInfoMapper(2);
    public final int mode;

    @Override
    public final Object apply(Object o) {
        switch (mode) {
            case 0:
                {
                    JsonElement element = (JsonElement) o;
                    ArrayList result = new ArrayList<>();
                    // Non-array input yields an empty list.
                    if (element.isJsonArray()) {
                        for (JsonElement item : element.getAsJsonArray()) {
                            result.add(TrackerDescriptor.Parser.parse(item));
                        }
                    }
                    return result;
                }
            case 1:
                {
                    JsonObject asJsonObject = ((JsonElement) o).getAsJsonObject();
                    // normalizeKeys changes the object in place and its result is not used, so it
                    // has to run before the GiftCampaign constructor reads the object.
                    JsonUtils.normalizeKeys(asJsonObject);
                    return new GiftCampaign(asJsonObject);
                }
            default:
                // The response must be an object; a missing info member passes null to the parser.
                return InfoParser.parse(((JsonElement) o).getAsJsonObject().get("info"));
        }
    }

    public TrackersGiftOrInfoMapper(int mode) {
        this.mode = mode;
    }
}
